package me.andy.whatisinthatshelf.compat;

import mcp.mobius.waila.api.ICommonRegistrar;
import mcp.mobius.waila.api.IWailaCommonPlugin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public class WiitsWthitCommonPlugin implements IWailaCommonPlugin {

    @Override
    public void register(ICommonRegistrar registrar) {
        BuiltInRegistries.BLOCK.get(Identifier.parse("minecraft:shelf"))
                .map(ref -> (Block) ref.value())
                .ifPresent(registrar::blacklist);
    }
}
