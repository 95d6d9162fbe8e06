// Stand-in for Minecraft's GuiGraphicsExtractor: records each text and tooltip box drawn, at its place on the
// GUI-scaled screen after the pose stack's transform
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<Drawn> drawn = new ArrayList<>();

    public Matrix3x2fStack pose() {
        return pose;
    }

    public List<Drawn> drawn() {
        return drawn;
    }

    /**
     * The font and color are ignored and nothing is drawn: only the text and its transformed
     * top-left corner are recorded, unlike the game, which draws the text in that color.
     */
    public void text(Font font, String text, int x, int y, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        drawn.add(new Drawn("text \"" + text + "\"", at.x, at.y));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x - font.width(text.getString()) / 2, y, color);
    }

    public void box(int x, int y, int width, int height) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        Vector2f end = pose.transformPosition(x + width, y + height, new Vector2f());
        drawn.add(new Drawn(String.format("box %.1fx%.1f", end.x - at.x, end.y - at.y), at.x, at.y));
    }

    public record Drawn(String what, float x, float y) {
        @Override
        public String toString() {
            return String.format("%s at %.1f,%.1f", what, x, y);
        }
    }
}
