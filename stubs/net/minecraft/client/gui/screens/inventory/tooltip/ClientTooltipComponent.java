// Stand-in for Minecraft's ClientTooltipComponent: one line of a tooltip, measured by the font
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.FormattedCharSequence;

/**
 * A final class here, where Minecraft's is an interface whose create returns a text
 * implementation.
 */
public final class ClientTooltipComponent {
    private final FormattedCharSequence text;

    private ClientTooltipComponent(FormattedCharSequence text) {
        this.text = text;
    }

    public static ClientTooltipComponent create(FormattedCharSequence text) {
        return new ClientTooltipComponent(text);
    }

    public int getWidth(Font font) {
        return font.width(text.text());
    }

    public int getHeight(Font font) {
        return font.lineHeight + 1;
    }

    public void extractText(GuiGraphicsExtractor context, Font font, int x, int y) {
        context.text(font, text.text(), x, y, 0xFFFFFFFF);
    }
}
