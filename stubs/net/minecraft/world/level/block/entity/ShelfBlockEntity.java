// Stand-in for Minecraft's ShelfBlockEntity: the shelf's three slots, saved under "Items"
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ShelfBlockEntity extends BlockEntity {
    private final ItemStack[] items = {ItemStack.EMPTY, ItemStack.EMPTY, ItemStack.EMPTY};

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        List<CompoundTag> saved = new ArrayList<>();
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot].isEmpty()) continue;
            CompoundTag item = new CompoundTag();
            item.put("Slot", slot);
            // Writes only id and count, dropping components such as enchantments, unlike
            // Minecraft, which saves whole stacks.
            item.put("id", BuiltInRegistries.ITEM.getKey(items[slot].getItem()).toString());
            item.put("count", items[slot].getCount());
            saved.add(item);
        }
        tag.put("Items", saved);
    }
}
