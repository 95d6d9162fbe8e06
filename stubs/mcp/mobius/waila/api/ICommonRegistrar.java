// Stand-in for WTHIT's ICommonRegistrar: what a common plugin hands to WTHIT
package mcp.mobius.waila.api;

import net.minecraft.world.level.block.Block;

public interface ICommonRegistrar {
    // WTHIT shows no overlay for the block
    void blacklist(Block block);
}
