// Stand-in for Minecraft's BlockEntity: its saved data holds what it keeps and the extra data put on it, as a
// server plugin stores its own values there
package net.minecraft.world.level.block.entity;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    public final CompoundTag extraData = new CompoundTag();

    public CompoundTag saveWithoutMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = extraData.copy();
        saveAdditional(tag);
        return tag;
    }

    protected void saveAdditional(CompoundTag tag) {
    }
}
