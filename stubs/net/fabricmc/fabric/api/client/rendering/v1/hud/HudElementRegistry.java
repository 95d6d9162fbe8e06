// Stand-in for Fabric API's HudElementRegistry: the HUD elements in the order they are drawn. The game's own
// elements hold their places and draw nothing here.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Identifier> ORDER = new ArrayList<>();
    private static final Map<Identifier, HudElement> ELEMENTS = new HashMap<>();

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        ORDER.add(ORDER.indexOf(before), id);
        ELEMENTS.put(id, element);
    }

    // A new game: only the game's own elements
    public static void reset() {
        ORDER.clear();
        ORDER.add(VanillaHudElements.CHAT);
        ELEMENTS.clear();
    }

    public static void render(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        for (Identifier id : ORDER) {
            HudElement element = ELEMENTS.get(id);
            if (element != null) element.extractRenderState(context, tickCounter);
        }
    }
}
