// Stand-in for WTHIT's IEventListener: what WTHIT tells a plugin while it draws
package mcp.mobius.waila.api;

import java.awt.Rectangle;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.item.ItemStack;

public interface IEventListener {

    // Before WTHIT draws its overlay; a cancel hides it
    default void onBeforeTooltipRender(GuiGraphicsExtractor context, Rectangle bounds, ICommonAccessor accessor,
                                       IPluginConfig config, Canceller canceller) {
    }

    // While WTHIT adds its mod-name line to an item's tooltip; a name given replaces the item's mod name
    default String getHoveredItemModName(ItemStack stack, IPluginConfig config) {
        return null;
    }

    interface Canceller {
        void cancel();
    }
}
