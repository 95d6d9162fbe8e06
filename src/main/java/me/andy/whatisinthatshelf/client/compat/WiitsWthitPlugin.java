/*
 * Hooks this mod into WTHIT on the client by registering one event listener. Before WTHIT draws
 * its tooltip, the listener cancels it whenever the targeted block is a shelf. While the client
 * flag isRenderingShelfTooltip is set, it answers WTHIT's hovered-item mod name query with a fixed
 * marker string instead of null.
 */
package me.andy.whatisinthatshelf.client.compat;

import java.awt.Rectangle;

import mcp.mobius.waila.api.IClientRegistrar;
import mcp.mobius.waila.api.ICommonAccessor;
import mcp.mobius.waila.api.IEventListener;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IWailaClientPlugin;

import me.andy.whatisinthatshelf.client.WhatisinthatshelfClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ShelfBlock;

public class WiitsWthitPlugin implements IWailaClientPlugin {

    @Override
    public void register(IClientRegistrar registrar) {
        registrar.eventListener(new WiitsEventListener());
    }

    private static final class WiitsEventListener implements IEventListener {

        @Override
        public void onBeforeTooltipRender(GuiGraphicsExtractor context, Rectangle bounds,
                                          ICommonAccessor accessor, IPluginConfig config,
                                          Canceller canceller) {
            // The test is on the block's type, so any ShelfBlock instance suppresses the WTHIT
            // tooltip, not just one registered block.
            if (accessor.getBlock() instanceof ShelfBlock) {
                canceller.cancel();
            }
        }

        @Override
        public String getHoveredItemModName(ItemStack stack, IPluginConfig config) {
            if (WhatisinthatshelfClient.isRenderingShelfTooltip) {
                return "WIITS_WTHIT_MODNAME_SPACER";
            }
            return null;
        }
    }
}
