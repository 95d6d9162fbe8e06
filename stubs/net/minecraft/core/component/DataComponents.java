// Stand-in for Minecraft's DataComponents: the kinds of data an item stack can carry
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.ItemLore;

public final class DataComponents {
    public static final Type<Component> CUSTOM_NAME = new Type<>("custom_name");
    public static final Type<ItemLore> LORE = new Type<>("lore");

    public record Type<T>(String name) {
    }
}
