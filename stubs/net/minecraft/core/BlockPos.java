// Stand-in for Minecraft's BlockPos: a block's place in the level
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
