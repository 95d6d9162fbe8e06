// Stand-in for Minecraft's Item: a kind of item, known by its id in BuiltInRegistries.ITEM
package net.minecraft.world.item;

import net.minecraft.client.multiplayer.ClientLevel;

public class Item {
    public record TooltipContext(ClientLevel level) {
        public static TooltipContext of(ClientLevel level) {
            return new TooltipContext(level);
        }
    }
}
