// Stand-in for Minecraft's ShelfBlock: a block with three item slots side by side on its front face
package net.minecraft.world.level.block;

import java.util.OptionalInt;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class ShelfBlock extends Block {
    public static final BlockState.Property<Direction> FACING = new BlockState.Property<>("facing");

    // The slot under the hit, counted from the left as the player facing the front sees it; none off the front
    public OptionalInt getHitSlot(BlockHitResult hit, Direction facing) {
        if (hit.getDirection() != facing) return OptionalInt.empty();
        BlockPos pos = hit.getBlockPos();
        double x = hit.getLocation().x() - pos.x();
        double z = hit.getLocation().z() - pos.z();
        double across = switch (facing) {
            case NORTH -> 1 - x;
            case SOUTH -> x;
            case WEST -> z;
            case EAST -> 1 - z;
        };
        return OptionalInt.of(Math.max(0, Math.min(2, (int) (across * 3))));
    }
}
