/*
 * Tests start the mod in ExampleHost, drive it with text actions such as "put", "look", "screen",
 * "key" and "click", and check what it draws, what it saves to the settings file and how it meets
 * the WTHIT hooks. firstStart deletes the settings file and starts one host, so the file that host
 * writes can be kept as the defaults. Each test then calls boot, which lays its JSON changes over
 * those defaults, writes the file, starts a fresh host and runs the given actions. texts and drawn
 * read the text entries of the host's current frame. CONFIG and host are shared by all helpers, so
 * boot must run before act, texts or drawn.
 */
package me.andy.whatisinthatshelf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.ExampleHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor.Drawn;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// Each test starts the mod in the example host, as the game would, and acts as the player
class WhatisinthatshelfTest {
    /**
     * Every test reads or rewrites this one file in Fabric's config folder, and each new host
     * reads it when it starts.
     */
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("whatisinthatshelf.json");
    /**
     * After each | come the tooltip parts; the tests expect name= to become the shown name, the
     * lore= parts the lore lines, and the rest attribute lines.
     */
    private static final String SWORD = "put 1 minecraft:diamond_sword 1|name=Excalibur|lore=L1|lore=L2|When in Main Hand:| 7 Attack Damage";
    /**
     * Settings text that the first start writes when no file exists; boot copies it, so each test
     * starts from the defaults plus only its own changes.
     */
    private static String defaults;
    /**
     * Replaced on each boot; act, texts and drawn always use the latest host.
     */
    private ExampleHost host;

    @BeforeAll
    static void firstStart() throws Exception {
        // Without this, a file left by an earlier run would be read instead of the defaults being
        // written.
        Files.deleteIfExists(CONFIG);
        new ExampleHost();
        // Read just after the constructor returns, so the host must have written the file during
        // start-up.
        defaults = Files.readString(CONFIG);
    }

    // A new game whose settings file holds the defaults with these changes, as a user edits it between runs
    private void boot(String changes, String... actions) throws Exception {
        JsonObject settings = JsonParser.parseString(defaults).getAsJsonObject();
        // Top-level keys in changes replace those of the defaults whole, with nested objects not
        // merged; "{}" leaves the defaults as they are, while "{\"tripleMode\": true}" flips only
        // that key.
        JsonParser.parseString(changes).getAsJsonObject().entrySet().forEach(e -> settings.add(e.getKey(), e.getValue()));
        // Written before the new host starts, so its start-up reads these settings.
        Files.writeString(CONFIG, settings.toString());
        host = new ExampleHost();
        act(actions);
    }

    private String act(String... actions) throws Exception {
        StringBuilder out = new StringBuilder();
        // Outputs are joined in action order, for example one "clicked: ...\n" line for each
        // click.
        for (String action : actions) out.append(host.act(action));
        return out.toString();
    }

    private List<String> texts() {
        // Keeps draw order; substring(6, length - 1) drops the six characters of text and the
        // opening quote, plus the closing quote, so text "§71x Stone" becomes §71x Stone.
        return host.frame().drawn().stream().map(Drawn::what).filter(w -> w.startsWith("text "))
                .map(w -> w.substring(6, w.length() - 1)).toList();
    }

    private Drawn drawn(String text) {
        // Matches the whole quoted text and takes the first such entry; orElseThrow fails the test
        // when that text was not drawn.
        return host.frame().drawn().stream().filter(d -> d.what().equals("text \"" + text + "\"")).findFirst().orElseThrow();
    }

    private static JsonObject savedSettings() throws Exception {
        // Reads the file anew on each call, so it shows what the last save wrote.
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }

    // ── The jobs ──────────────────────────────────────────────────────────────

    @Test
    void settingsFileIsWrittenWithDefaultsThenReadAndClamped() throws Exception {
        JsonObject first = JsonParser.parseString(defaults).getAsJsonObject();
        assertFalse(first.get("tripleMode").getAsBoolean());
        assertEquals("TOP_MIDDLE", first.get("position").getAsString());
        assertEquals("&7%amount%x ", first.get("amountFormat").getAsString());

        boot("{}");
        // Written after boot's host has started, so only the next host reads these out-of-range
        // values.
        Files.writeString(CONFIG, "{\"tooltipScale\": 9, \"tripleSpacing\": 0.1, \"showAttributes\": true}");
        new ExampleHost();
        JsonObject saved = savedSettings();
        // 9 is brought down to 3.0 and 0.1 raised to 0.25, and keys missing from the file come
        // back with their defaults in the saved file.
        assertEquals(3.0, saved.get("tooltipScale").getAsDouble());
        assertEquals(0.25, saved.get("tripleSpacing").getAsDouble());
        assertTrue(saved.get("showAttributes").getAsBoolean());
        assertTrue(saved.get("showModName").getAsBoolean());
        assertEquals("BEFORE_NAME", saved.get("amountPosition").getAsString());

        // A broken hand edit: the game starts on the defaults and leaves the file for the user to mend
        boot("{}");
        // JSON that cannot be parsed.
        Files.writeString(CONFIG, "{\"showAdvanced\": true,");
        host = new ExampleHost();
        act("put 0 minecraft:stone 1", "look 0");
        assertEquals(List.of("§71x Stone", "§o§9Minecraft"), texts());
        // The broken text is left as it was, not overwritten with the defaults.
        assertEquals("{\"showAdvanced\": true,", Files.readString(CONFIG));
    }

    @Test
    void lookingAtAShelfSlotDrawsItsItem() throws Exception {
        // look 1 draws the sword in slot 1, not the cobblestone in slot 2.
        boot("{}", SWORD, "put 2 minecraft:cobblestone 5", "look 1");
        assertEquals(List.of("§71x Excalibur", "L1", "L2", "§o§9Minecraft"), texts());

        // Looking at nothing, or at a block that is not a shelf, draws nothing.
        act("look nothing");
        assertEquals(List.of(), texts());
        act("look minecraft:stone");
        assertEquals(List.of(), texts());
    }

    @Test
    void tripleModeDrawsAllSlotsSideBySideOrOneUnderAnother() throws Exception {
        String[] shelf = {"put 0 minecraft:stone 1", "put 1 minecraft:dirt 2", "put 2 minecraft:sand 3", "look 0"};
        boot("{\"tripleMode\": true}", shelf);
        Drawn stone = drawn("§71x Stone"), dirt = drawn("§72x Dirt"), sand = drawn("§73x Sand");
        // In the default TOP_MIDDLE position the three slots sit in one row, left to right in slot
        // order.
        assertTrue(stone.y() == dirt.y() && dirt.y() == sand.y() && stone.x() < dirt.x() && dirt.x() < sand.x());

        boot("{\"tripleMode\": true, \"position\": \"TOP_LEFT\"}", shelf);
        stone = drawn("§71x Stone");
        dirt = drawn("§72x Dirt");
        sand = drawn("§73x Sand");
        // In TOP_LEFT they are stacked instead: one x, with y growing in slot order.
        assertTrue(stone.x() == dirt.x() && dirt.x() == sand.x() && stone.y() < dirt.y() && dirt.y() < sand.y());
    }

    @Test
    void settingsKeyOpensTheScreenWhoseButtonsWriteTheFile() throws Exception {
        // Key 12 opens the settings screen even while the inventory is open.
        boot("{}", "screen inventory", "key 12");
        assertTrue(act("frame").startsWith("screen: WhatIsInThatShelf Settings\n"));

        // The click output is the button's new label, and the change is saved at once.
        assertEquals("clicked: Triple Mode: §aON§r\n", act("click Triple Mode"));
        assertTrue(savedSettings().get("tripleMode").getAsBoolean());
        // Expected to save 3.0, the same top value that the clamp gives in the first test.
        act("click Scale 1");
        assertEquals(3.0, savedSettings().get("tooltipScale").getAsDouble());

        act("click Done");
        // Done goes back to the screen that was open before the settings screen.
        assertEquals("Inventory", host.client.gui.screen().getTitle().getString());
    }

    @Test
    void wthitOverlayIsHiddenOnShelvesAndItsModNameLineIsTheSpacer() throws Exception {
        boot("{}", SWORD, "look 1");
        // The mod blacklists the shelf block with WTHIT when it starts.
        assertTrue(host.wthitBlacklist.contains(BuiltInRegistries.BLOCK.get(Identifier.parse("minecraft:shelf")).get().value()));
        List<String> wthitLines = new ArrayList<>();
        // Records the last line of each tooltip built after this point, so index 0 is the first
        // one.
        ItemStack.TOOLTIP_LISTENERS.add((stack, lines) -> wthitLines.add(lines.get(lines.size() - 1).getString()));

        // With the blacklist emptied, WTHIT reaches its before-render event, so the mod's own
        // cancel is what hides the overlay.
        host.wthitBlacklist.clear();
        String frame = act("frame");
        assertTrue(frame.contains("wthit overlay hidden (cancelled) for minecraft:shelf"));
        assertFalse(frame.contains("SPACER"));
        // While drawing, WTHIT's mod-name line gets the spacer text, which the shelf tooltip
        // leaves undrawn.
        assertEquals("§9§oWIITS_WTHIT_MODNAME_SPACER", wthitLines.get(0));
        // A tooltip built outside that drawing gets the real mod name.
        host.shelf.getItem(1).getTooltipLines(null, null, TooltipFlag.NORMAL);
        assertEquals("§9§oMinecraft", wthitLines.get(wthitLines.size() - 1));

        assertTrue(act("look minecraft:stone", "frame").contains("wthit overlay shown for minecraft:stone"));
    }

    @Test
    void dataGenerationCreatesThePack() throws Exception {
        boot("{}");
        // Exactly one pack is expected from the mod's data generator.
        assertEquals("datagen: whatisinthatshelf made 1 pack(s)\n", act("datagen"));
    }

    // ── The rules they rest on ────────────────────────────────────────────────

    @Test
    void attributeAndPotionLinesAreCutOffUnlessShown() throws Exception {
        // Slot 0 holds a potion whose tooltip has an effect line and then its applied-effect
        // lines.
        String[] items = {SWORD, "put 0 minecraft:potion 1|Speed (3:00)|When Applied:| +20% Speed", "look 1"};
        boot("{\"showAttributes\": false, \"showPotionEffects\": false}", items);
        // Attribute lines go but the lore stays.
        assertEquals(List.of("§71x Excalibur", "L1", "L2", "§o§9Minecraft"), texts());
        act("look 0");
        assertEquals(List.of("§71x Potion", "§o§9Minecraft"), texts());

        boot("{\"showAttributes\": true, \"attributeColor\": \"red\", \"showPotionEffects\": true}", items);
        // attributeColor red puts §c in front of each attribute line only.
        assertTrue(texts().containsAll(List.of("§cWhen in Main Hand:", "§c 7 Attack Damage", "L1")));
        act("look 0");
        assertTrue(texts().containsAll(List.of("Speed (3:00)", "When Applied:", " +20% Speed")));
    }

    @Test
    void trimUpgradeLinesAreSkippedWithTheTwoAfter() throws Exception {
        // "Upgrade:" and the two lines after it are dropped, but "Unbreakable" after them is kept.
        String helmet = "put 0 minecraft:diamond_helmet 1|Upgrade:| Sentry Armor Trim| Diamond Material|Unbreakable";
        boot("{\"showTrimUpgrades\": false}", helmet, "look 0");
        assertEquals(List.of("§71x Diamond Helmet", "Unbreakable", "§o§9Minecraft"), texts());
        boot("{\"showTrimUpgrades\": true}", helmet, "look 0");
        assertTrue(texts().containsAll(List.of("Upgrade:", " Sentry Armor Trim", " Diamond Material")));
    }

    @Test
    void advancedLinesAreShownOnlyWithShowAdvanced() throws Exception {
        boot("{\"showAdvanced\": false}", "put 0 minecraft:stone 1", "look 0");
        assertEquals(List.of("§71x Stone", "§o§9Minecraft"), texts());
        boot("{\"showAdvanced\": true}", "put 0 minecraft:stone 1", "look 0");
        // Advanced lines add the item id and its component count, both in §7.
        assertEquals(List.of("§71x Stone", "§7minecraft:stone", "§70 component(s)", "§o§9Minecraft"), texts());
    }

    @Test
    void eachAmountPositionPutsTheAmountInItsPlace() throws Exception {
        String mod = "§o§9Minecraft", amt = "§71x ";
        // One expected line list per amountPosition, with amt being "§71x "; AFTER_LORE, for
        // example, adds " " plus amt to the last lore line, giving "L2 §71x ".
        Map<String, List<String>> withLore = Map.of(
                "BEFORE_NAME", List.of(amt + "Excalibur", "L1", "L2", mod),
                "AFTER_NAME", List.of("Excalibur " + amt, "L1", "L2", mod),
                "ABOVE", List.of(amt, "Excalibur", "L1", "L2", mod),
                "BETWEEN", List.of("Excalibur", amt, "L1", "L2", mod),
                "UNDER", List.of("Excalibur", "L1", "L2", mod, amt),
                "BEFORE_LORE", List.of("Excalibur", amt + "L1", "L2", mod),
                "AFTER_LORE", List.of("Excalibur", "L1", "L2 " + amt, mod));
        for (Map.Entry<String, List<String>> expected : withLore.entrySet()) {
            boot("{\"amountPosition\": \"" + expected.getKey() + "\"}", SWORD, "put 0 minecraft:stone 1", "look 1");
            assertEquals(expected.getValue(), texts(), expected.getKey());
            // For an item with no lore, both _LORE positions put the amount on its own line
            // between the name and the mod name.
            if (expected.getKey().endsWith("_LORE")) {
                act("look 0");
                assertEquals(List.of("Stone", amt, mod), texts(), expected.getKey() + " without lore");
            }
        }
    }

    @Test
    void drawerAmountIsThatOfTheSlotShown() throws Exception {
        // The drawer counts of 64 and 3 are expected to replace the stacks' count of 1 in the
        // shown amount.
        String[] shelf = {"put 0 minecraft:oak_log 1", "put 2 minecraft:diamond 1", "drawer 0 64", "drawer 2 3 bukkit"};
        boot("{\"tripleMode\": false}", shelf);
        act("look 2");
        assertEquals("§73x Diamond", texts().get(0));
        act("look 0");
        assertEquals("§764x Oak Log", texts().get(0));

        boot("{\"tripleMode\": true}", shelf);
        act("look 0");
        assertTrue(texts().containsAll(List.of("§764x Oak Log", "§73x Diamond")));
    }

    @Test
    void chatMovesABottomPositionToTheTop() throws Exception {
        boot("{\"position\": \"BOTTOM_LEFT\"}", "put 0 minecraft:stone 1", "look 0");
        float bottom = drawn("§71x Stone").y();
        act("screen chat");
        // With chat open, the bottom position moves to y 25; the check below proves it started
        // near the bottom.
        assertEquals(25.0f, drawn("§71x Stone").y());
        assertTrue(bottom > 400);
    }

    @Test
    void inventoryKeepsTheLastShelfAndOtherScreensHideIt() throws Exception {
        // After the inventory opens and the look leaves the shelf, the last shelf stays drawn.
        boot("{}", "put 0 minecraft:stone 1", "look 0", "frame", "screen inventory", "look nothing");
        assertEquals(List.of("§71x Stone", "§o§9Minecraft"), texts());
        // A menu screen hides the shelf even while it is being looked at.
        act("screen menu", "look 0");
        assertEquals(List.of(), texts());
    }

    @Test
    void colorSettingsResolveToSectionCodes() {
        // vanilla gives no prefix, and names match in any case; &#RRGGBB becomes §x followed by §
        // and each digit, and & codes become § codes.
        assertEquals("", WhatisinthatshelfConfig.resolveColorPrefix("vanilla"));
        assertEquals("§c", WhatisinthatshelfConfig.resolveColorPrefix("Red"));
        assertEquals("§x§F§F§0§0§A§A", WhatisinthatshelfConfig.resolveColorPrefix("&#FF00AA"));
        assertEquals("§l§6", WhatisinthatshelfConfig.resolveColorPrefix("&l&6"));
    }

    @Test
    void settingsScreenCyclesWrapRound() throws Exception {
        boot("{}", "key 12", "frame");
        // From TOP_MIDDLE, the fifth click reaches TOP_LEFT and the sixth wraps back, so six
        // positions cycle.
        for (int i = 0; i < 4; i++) act("click Pos");
        assertEquals("clicked: Pos: §eTOP_LEFT\n", act("click Pos"));
        act("click Pos");
        assertEquals("TOP_MIDDLE", savedSettings().get("position").getAsString());
        // Seven clicks bring BEF_NAME back again, one for each of the seven amount positions.
        for (int i = 0; i < 6; i++) act("click Amt");
        assertEquals("clicked: Amt: §eBEF_NAME\n", act("click Amt"));
    }
}
