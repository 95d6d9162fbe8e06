// Stand-in for Minecraft's BlockState: a block and the way it faces, the one property the mod reads
package net.minecraft.world.level.block.state;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;

public record BlockState(Block getBlock, Direction facing) {
    public Direction getValue(Property<Direction> property) {
        return facing;
    }

    public record Property<T>(String name) {
    }
}
