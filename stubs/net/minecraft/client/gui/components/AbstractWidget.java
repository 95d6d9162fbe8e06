// Stand-in for Minecraft's AbstractWidget: a labelled area of a screen that takes clicks
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/**
 * Position and size are fixed at construction here, unlike Minecraft's, whose setters can move and
 * resize a widget.
 */
public abstract class AbstractWidget {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public abstract void onClick(double mouseX, double mouseY);

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
