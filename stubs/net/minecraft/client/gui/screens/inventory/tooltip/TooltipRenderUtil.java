// Stand-in for Minecraft's TooltipRenderUtil: draws a tooltip's background box
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class TooltipRenderUtil {
    public static void extractTooltipBackground(GuiGraphicsExtractor context, int x, int y, int width, int height,
                                                Identifier style) {
        // Only the box is recorded; the style, which the game uses to pick tooltip textures, is
        // ignored.
        context.box(x, y, width, height);
    }
}
