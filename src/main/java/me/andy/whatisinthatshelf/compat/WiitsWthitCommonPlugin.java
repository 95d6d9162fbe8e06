/*
 * Blacklists the shelf block in WTHIT's common registrar, looking it up by the id minecraft:shelf
 * in the block registry; when that lookup finds nothing, no blacklist entry is added.
 */
package me.andy.whatisinthatshelf.compat;

import mcp.mobius.waila.api.ICommonRegistrar;
import mcp.mobius.waila.api.IWailaCommonPlugin;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class WiitsWthitCommonPlugin implements IWailaCommonPlugin {

    @Override
    public void register(ICommonRegistrar registrar) {
        BuiltInRegistries.BLOCK.get(Identifier.parse("minecraft:shelf"))
                .map(ref -> ref.value())
                .ifPresent(registrar::blacklist);
    }
}
