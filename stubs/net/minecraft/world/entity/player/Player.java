// Stand-in for Minecraft's Player: the player whose tooltips are built
package net.minecraft.world.entity.player;

public class Player {
}
