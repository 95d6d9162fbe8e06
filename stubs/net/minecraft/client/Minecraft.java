// Stand-in for Minecraft's client: the level, the player, what is looked at, the font, the GUI and the window
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static Minecraft instance;

    public ClientLevel level;
    public Player player;
    public HitResult hitResult;
    public final Font font = new Font();
    public final Gui gui = new Gui(this);
    private final Window window;

    public Minecraft(Window window) {
        this.window = window;
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }
}
