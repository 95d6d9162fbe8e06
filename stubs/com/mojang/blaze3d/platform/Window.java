// Stand-in for Minecraft's Window: its size in pixels and the GUI scale
package com.mojang.blaze3d.platform;

public record Window(int getWidth, int getHeight, double getGuiScale) {
    public int getGuiScaledWidth() {
        return (int) Math.ceil(getWidth / getGuiScale);
    }

    public int getGuiScaledHeight() {
        return (int) Math.ceil(getHeight / getGuiScale);
    }
}
