// Stand-in for Minecraft's TooltipFlag: ADVANCED adds the id and component lines, as F3+H does
package net.minecraft.world.item;

public enum TooltipFlag {
    NORMAL, ADVANCED
}
