// Stand-in for Minecraft's Font: measures text at 6 pixels a character; § and the code after it take no width
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.replaceAll("§.", "").length() * 6;
    }
}
