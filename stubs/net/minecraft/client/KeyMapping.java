// Stand-in for Minecraft's KeyMapping: a key press gives each mapping on that key one click to consume
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    // The mappings that key presses reach
    public static final List<KeyMapping> ALL = new ArrayList<>();

    private final InputConstants.Type type;
    private final int keyCode;
    private int clicks;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.type = type;
        this.keyCode = keyCode;
    }

    public static void click(InputConstants.Type type, int keyCode) {
        for (KeyMapping mapping : ALL) {
            if (mapping.type == type && mapping.keyCode == keyCode) mapping.clicks++;
        }
    }

    public boolean consumeClick() {
        if (clicks == 0) return false;
        clicks--;
        return true;
    }

    public enum Category {
        MISC
    }
}
