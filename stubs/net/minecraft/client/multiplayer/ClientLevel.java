// Stand-in for Minecraft's ClientLevel: the blocks placed, with their block entities
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
    private final HolderLookup.Provider registries = new HolderLookup.Provider() { };

    public void setBlock(BlockPos pos, BlockState state, BlockEntity entity) {
        states.put(pos, state);
        entities.put(pos, entity);
    }

    public BlockState getBlockState(BlockPos pos) {
        // An unset position gives null here, where the game gives air.
        return states.get(pos);
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return entities.get(pos);
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
    }
}
