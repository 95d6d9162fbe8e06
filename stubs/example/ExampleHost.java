// The example host: plays Minecraft, Fabric Loader and WTHIT for the mods on the classpath. It boots them from
// their fabric.mod.json and waila_plugins.json, then takes the player's actions from standard input, one a line.
package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mcp.mobius.waila.api.IEventListener;
import mcp.mobius.waila.api.IPluginConfig;
import mcp.mobius.waila.api.IWailaClientPlugin;
import mcp.mobius.waila.api.IWailaCommonPlugin;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.entity.ShelfBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ExampleHost {
    public static final String HELP = "actions: put SLOT ID [COUNT][|name=NAME][|lore=LINE][|OTHER LINE]... | "
            + "drawer SLOT AMOUNT [bukkit] | look 0-2|BLOCK_ID|nothing | screen chat|inventory|menu|none | frame | "
            + "key CODE | click LABEL [FRACTION] | datagen";
    private static final IPluginConfig WTHIT_CONFIG = new IPluginConfig() { };
    // The shelf faces north: the player stands north of it and looks south at its front
    private static final BlockPos SHELF_POS = new BlockPos(0, 64, 0);
    private static final BlockPos OTHER_POS = new BlockPos(2, 64, 0);

    public final Minecraft client = new Minecraft(new Window(1920, 1080, 2));
    public final ShelfBlockEntity shelf = new ShelfBlockEntity();
    // What the WTHIT plugins told WTHIT; wthit is false when no waila_plugins.json was found
    public final Set<Block> wthitBlacklist = new HashSet<>();
    public final List<IEventListener> wthitListeners = new ArrayList<>();
    private boolean wthit;

    public ExampleHost() throws Exception {
        // A new game: what an earlier one registered is gone
        KeyMapping.ALL.clear();
        ClientTickEvents.END_CLIENT_TICK.listeners().clear();
        HudElementRegistry.reset();
        ItemStack.TOOLTIP_LISTENERS.clear();

        ShelfBlock shelfBlock = BuiltInRegistries.BLOCK.register(Identifier.parse("minecraft:shelf"), new ShelfBlock());
        client.level = new ClientLevel();
        client.player = new Player();
        client.level.setBlock(SHELF_POS, new BlockState(shelfBlock, Direction.NORTH), shelf);

        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            for (ModInitializer entrypoint : mod.getEntrypoints("main", ModInitializer.class)) entrypoint.onInitialize();
        }
        for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            for (ClientModInitializer entrypoint : mod.getEntrypoints("client", ClientModInitializer.class)) {
                entrypoint.onInitializeClient();
            }
        }
        Enumeration<URL> files = getClass().getClassLoader().getResources("waila_plugins.json");
        while (files.hasMoreElements()) {
            wthit = true;
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement plugin : JsonParser.parseReader(reader).getAsJsonObject().asMap().values()) {
                    JsonObject entrypoints = plugin.getAsJsonObject().getAsJsonObject("entrypoints");
                    if (entrypoints.has("common")) {
                        ((IWailaCommonPlugin) create(entrypoints.get("common"))).register(wthitBlacklist::add);
                    }
                    if (entrypoints.has("client")) {
                        ((IWailaClientPlugin) create(entrypoints.get("client"))).register(wthitListeners::add);
                    }
                }
            }
        }
        if (wthit) ItemStack.TOOLTIP_LISTENERS.add(this::appendWthitModName);
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) System.out.print(host.act(line));
            } catch (RuntimeException e) {
                System.out.println("not done: " + e.getMessage());
            }
        }
    }

    // One action of the player's; returns what it printed
    public String act(String line) throws Exception {
        String[] words = line.trim().split(" +");
        String arg = words.length > 1 ? words[1] : "";
        StringBuilder out = new StringBuilder();
        switch (words[0]) {
            case "put" -> put(line.trim().substring(4));
            case "drawer" -> {
                CompoundTag data = shelf.extraData;
                if (words.length > 3) {
                    data = shelf.extraData.getCompound("PublicBukkitValues").orElse(new CompoundTag());
                    shelf.extraData.put("PublicBukkitValues", data);
                }
                data.put("ds:slot_" + arg, Long.parseLong(words[2]));
            }
            case "look" -> client.hitResult = look(arg);
            case "screen" -> client.gui.setScreen(switch (arg) {
                case "chat" -> new ChatScreen();
                case "inventory" -> new AbstractContainerScreen<Void>(Component.literal("Inventory")) { };
                case "menu" -> new Screen(Component.literal("Game Menu")) { };
                default -> null;
            });
            case "key" -> KeyMapping.click(InputConstants.Type.KEYBOARD, Integer.parseInt(arg));
            case "click" -> {
                String last = words[words.length - 1];
                boolean fraction = words.length > 2 && last.matches("[0-9.]+");
                String label = String.join(" ", Arrays.copyOfRange(words, 1, words.length - (fraction ? 1 : 0)));
                AbstractWidget widget = widget(label);
                // The widget is found by its label and clicked directly at its top edge, at its
                // left edge or at the given fraction of its width; the game instead sends a mouse
                // click through the screen to the widget under the pointer, and only if that
                // widget is active and visible.
                widget.onClick(widget.getX() + (fraction ? Double.parseDouble(last) * widget.getWidth() : 0), widget.getY());
                out.append("clicked: ").append(widget.getMessage().getString()).append('\n');
            }
            case "frame" -> {
                GuiGraphicsExtractor frame = frame();
                Screen screen = client.gui.screen();
                if (screen != null) out.append("screen: ").append(screen.getTitle().getString()).append('\n');
                for (GuiGraphicsExtractor.Drawn drawn : frame.drawn()) out.append(drawn).append('\n');
                String overlay = wthitOverlay();
                if (overlay != null) out.append(overlay).append('\n');
            }
            case "datagen" -> {
                for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
                    FabricDataGenerator generator = new FabricDataGenerator(mod.getMetadata().getId());
                    for (DataGeneratorEntrypoint e : mod.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
                        e.onInitializeDataGenerator(generator);
                    }
                    out.append("datagen: ").append(mod.getMetadata().getId()).append(" made ")
                            .append(generator.packs().size()).append(" pack(s)\n");
                }
            }
            default -> out.append(HELP).append('\n');
        }
        return out.toString();
    }

    // A tick, then the HUD and the open screen drawn
    public GuiGraphicsExtractor frame() {
        // Each frame fires exactly one end-of-tick event before drawing, whereas the game ticks 20
        // times a second apart from frames, so there a frame may follow no tick or several.
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(client);
        GuiGraphicsExtractor context = new GuiGraphicsExtractor();
        HudElementRegistry.render(context, new DeltaTracker());
        // The screen gets the pointer at 0,0 and a frame delta of 0; the game passes the real
        // pointer position and delta.
        if (client.gui.screen() != null) client.gui.screen().extractRenderState(context, 0, 0, 0);
        return context;
    }

    private void put(String spec) {
        String[] parts = spec.split("\\|");
        String[] head = parts[0].trim().split(" +");
        Identifier id = Identifier.parse(head[1]);
        Item item = BuiltInRegistries.ITEM.get(id).map(Registry.Reference::value)
                .orElseGet(() -> BuiltInRegistries.ITEM.register(id, new Item()));
        List<String> other = new ArrayList<>();
        List<Component> lore = new ArrayList<>();
        String name = null;
        for (String part : Arrays.asList(parts).subList(1, parts.length)) {
            if (part.startsWith("name=")) name = part.substring(5);
            else if (part.startsWith("lore=")) lore.add(Component.literal(part.substring(5)));
            else other.add(part);
        }
        ItemStack stack = new ItemStack(item, head.length > 2 ? Integer.parseInt(head[2]) : 1, other);
        if (name != null) stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        if (!lore.isEmpty()) stack.set(DataComponents.LORE, new ItemLore(lore));
        shelf.setItem(Integer.parseInt(head[0]), stack);
    }

    // A shelf slot is hit in the middle of its third of the front face; another block is put beside the shelf
    private HitResult look(String target) {
        if (target.matches("[0-2]")) {
            double x = SHELF_POS.x() + 1 - (Integer.parseInt(target) + 0.5) / 3;
            return new BlockHitResult(new Vec3(x, SHELF_POS.y() + 0.5, SHELF_POS.z()), Direction.NORTH, SHELF_POS);
        }
        // A miss is a plain HitResult here, whereas the game records a miss as a BlockHitResult of
        // type MISS.
        if (target.equals("nothing")) return new HitResult(new Vec3(0, 64, -8));
        Identifier id = Identifier.parse(target);
        Block block = BuiltInRegistries.BLOCK.get(id).map(Registry.Reference::value)
                .orElseGet(() -> BuiltInRegistries.BLOCK.register(id, new Block()));
        client.level.setBlock(OTHER_POS, new BlockState(block, Direction.NORTH), null);
        return new BlockHitResult(new Vec3(OTHER_POS.x() + 0.5, OTHER_POS.y() + 0.5, OTHER_POS.z()), Direction.NORTH, OTHER_POS);
    }

    private AbstractWidget widget(String label) {
        Screen screen = client.gui.screen();
        for (AbstractWidget widget : screen == null ? List.<AbstractWidget>of() : screen.children()) {
            if (widget.getMessage().getString().replaceAll("§.", "").startsWith(label)) return widget;
        }
        throw new IllegalArgumentException("no widget labelled " + label + " on the open screen");
    }

    // WTHIT draws its overlay for the block looked at, with no screen open, unless the block is blacklisted or a
    // listener cancels it
    private String wthitOverlay() {
        if (!wthit || client.gui.screen() != null || !(client.hitResult instanceof BlockHitResult hit)) return null;
        Block block = client.level.getBlockState(hit.getBlockPos()).getBlock();
        String shown = "wthit overlay shown for " + BuiltInRegistries.BLOCK.getKey(block);
        if (wthitBlacklist.contains(block)) return shown.replace("shown", "hidden (blacklisted)");
        boolean[] cancelled = {false};
        for (IEventListener listener : wthitListeners) {
            listener.onBeforeTooltipRender(new GuiGraphicsExtractor(), new Rectangle(), () -> block, WTHIT_CONFIG,
                    () -> cancelled[0] = true);
        }
        return cancelled[0] ? shown.replace("shown", "hidden (cancelled)") : shown;
    }

    // WTHIT's last tooltip line: the item's mod name, unless a listener names another
    private void appendWthitModName(ItemStack stack, List<Component> lines) {
        String name = null;
        for (IEventListener listener : wthitListeners) {
            if (name == null) name = listener.getHoveredItemModName(stack, WTHIT_CONFIG);
        }
        if (name == null) {
            String namespace = BuiltInRegistries.ITEM.getKey(stack.getItem()).getNamespace();
            name = namespace.equals("minecraft") ? "Minecraft" : FabricLoader.getInstance().getModContainer(namespace)
                    .map(mod -> mod.getMetadata().getName()).orElse(namespace);
        }
        lines.add(Component.literal("§9§o" + name));
    }

    private static Object create(JsonElement className) throws ReflectiveOperationException {
        return Class.forName(className.getAsString()).getDeclaredConstructor().newInstance();
    }
}
