// Stand-in for Minecraft's FormattedCharSequence: a component's text laid out for drawing
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
