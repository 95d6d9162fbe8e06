// Stand-in for WTHIT's ICommonAccessor: what WTHIT's overlay is about
package mcp.mobius.waila.api;

import net.minecraft.world.level.block.Block;

public interface ICommonAccessor {
    Block getBlock();
}
