// Stand-in for Minecraft's Component: a piece of chat text; § codes stay in its string
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public interface Component {
    String getString();

    MutableComponent copy();

    default FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(getString());
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
