/*
 * Holds the mod's display settings as public static fields and keeps them in step with a
 * pretty-printed JSON file in the loader's config directory. load reads the file into a ConfigData
 * snapshot and copies each value back. It falls back to defaults for null strings and enums and
 * clamps the two floats, then calls save to rewrite the file in normalised form. With no file it
 * just writes the current values. The cycle methods step an enum setting and save at once, and
 * resolveColorPrefix turns a colour setting string into a §-code prefix.
 */
package me.andy.whatisinthatshelf;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class WhatisinthatshelfConfig {

    /**
     * Resolved once when the class loads; save and load both use this one file.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("whatisinthatshelf.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public enum TooltipPosition {
        TOP_LEFT, TOP_MIDDLE, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_MIDDLE, BOTTOM_RIGHT
    }

    public enum AmountPosition {
        BEFORE_NAME, AFTER_NAME, ABOVE, BETWEEN, UNDER, BEFORE_LORE, AFTER_LORE
    }

    /**
     * These initial values are what save writes when no file exists yet; load repeats the same
     * literals as its fallbacks for null strings and enums.
     */
    public static boolean showAttributes = false;
    public static boolean showPotionEffects = true;
    public static boolean showModName = true;
    public static boolean tripleMode = false;
    public static boolean transparent = true;
    public static boolean showAdvanced = false;
    public static boolean showAmount = true;
    public static boolean showTrimUpgrades = true;

    public static TooltipPosition position = TooltipPosition.TOP_MIDDLE;
    public static String amountFormat = "&7%amount%x ";
    public static AmountPosition amountPosition = AmountPosition.BEFORE_NAME;
    public static float tooltipScale = 1.0f;
    public static float tripleSpacing = 1.0f;

    /**
     * Colour settings take the forms resolveColorPrefix accepts: "vanilla", a name such as "gold",
     * "&#RRGGBB", or raw &-codes.
     */
    public static String modNameColor      = "&o&9";
    public static String advancedColor     = "&7";
    public static String amountColor       = "vanilla";
    public static String attributeColor    = "vanilla";

    public static void cyclePosition() {
        // Wraps after the last constant: from BOTTOM_RIGHT (ordinal 5), (5 + 1) % 6 = 0 gives
        // TOP_LEFT.
        int next = (position.ordinal() + 1) % TooltipPosition.values().length;
        position = TooltipPosition.values()[next];
        // Persisted immediately so the new choice is in the file without a separate save call.
        save();
    }

    public static void cycleAmountPosition() {
        // From AFTER_LORE (ordinal 6), (6 + 1) % 7 = 0 wraps back to BEFORE_NAME.
        int next = (amountPosition.ordinal() + 1) % AmountPosition.values().length;
        amountPosition = AmountPosition.values()[next];
        save();
    }

    public static void save() {
        try (FileWriter writer = new FileWriter(CONFIG_PATH.toFile())) {
            // A new ConfigData copies every static field as it stands, so the file reflects the
            // values at the moment of the call.
            GSON.toJson(new ConfigData(), writer);
        } catch (IOException e) {
            // Failures are only logged; the in-memory settings stay as they are.
            Whatisinthatshelf.LOGGER.error("Failed to save WIITS config", e);
        }
    }

    public static void load() {
        File file = CONFIG_PATH.toFile();
        if (!file.exists()) {
            // With no file yet, the current values are written so a file exists to edit.
            save();
            return;
        }
        try (FileReader reader = new FileReader(file)) {
            // Gson returns null for an empty file, in which case the current values are kept and
            // then written out by the save below.
            ConfigData d = GSON.fromJson(reader, ConfigData.class);
            if (d != null) {
                showAttributes   = d.showAttributes;
                showPotionEffects = d.showPotionEffects;
                showModName      = d.showModName;
                tripleMode       = d.tripleMode;
                transparent      = d.transparent;
                showAdvanced     = d.showAdvanced;
                showAmount       = d.showAmount;
                showTrimUpgrades = d.showTrimUpgrades;
                // A null position, such as an explicit JSON null, falls back to TOP_MIDDLE rather
                // than leaving the field null.
                position         = d.position != null ? d.position : TooltipPosition.TOP_MIDDLE;
                amountFormat     = d.amountFormat != null ? d.amountFormat : "&7%amount%x ";
                amountPosition   = d.amountPosition != null ? d.amountPosition : AmountPosition.BEFORE_NAME;
                // Clamped to 0.25–3.0, so 5.0 becomes 3.0 and 0.1 becomes 0.25; tripleSpacing
                // below allows up to 4.0.
                tooltipScale  = Math.max(0.25f, Math.min(3.0f, d.tooltipScale));
                tripleSpacing = Math.max(0.25f, Math.min(4.0f, d.tripleSpacing));
                modNameColor = d.modNameColor != null ? d.modNameColor : "&o&9";
                advancedColor = d.advancedColor != null ? d.advancedColor : "&7";
                amountColor = d.amountColor != null ? d.amountColor : "vanilla";
                attributeColor = d.attributeColor != null ? d.attributeColor : "vanilla";
            }
            // Rewrites the file so clamped values and filled-in nulls are saved back, along with
            // every field ConfigData holds.
            save();
        } catch (IOException | JsonParseException e) {
            // On a read or parse error the file is not rewritten and the settings keep their
            // current values.
            Whatisinthatshelf.LOGGER.error("Failed to load WIITS config", e);
        }
    }

    // Snapshot of the current settings, used as the JSON shape of the config file
    private static class ConfigData {
        /**
         * Initialisers read the static fields when an instance is built, which is how save
         * captures the current state; load uses the same shape to read the file.
         */
        boolean showAttributes   = WhatisinthatshelfConfig.showAttributes;
        boolean showPotionEffects = WhatisinthatshelfConfig.showPotionEffects;
        boolean showModName      = WhatisinthatshelfConfig.showModName;
        boolean tripleMode       = WhatisinthatshelfConfig.tripleMode;
        boolean transparent      = WhatisinthatshelfConfig.transparent;
        boolean showAdvanced     = WhatisinthatshelfConfig.showAdvanced;
        boolean showAmount       = WhatisinthatshelfConfig.showAmount;
        boolean showTrimUpgrades = WhatisinthatshelfConfig.showTrimUpgrades;
        TooltipPosition position = WhatisinthatshelfConfig.position;
        String amountFormat      = WhatisinthatshelfConfig.amountFormat;
        AmountPosition amountPosition = WhatisinthatshelfConfig.amountPosition;
        float tooltipScale  = WhatisinthatshelfConfig.tooltipScale;
        float tripleSpacing = WhatisinthatshelfConfig.tripleSpacing;
        String modNameColor   = WhatisinthatshelfConfig.modNameColor;
        String advancedColor  = WhatisinthatshelfConfig.advancedColor;
        String amountColor    = WhatisinthatshelfConfig.amountColor;
        String attributeColor = WhatisinthatshelfConfig.attributeColor;
    }

    /**
     * Maps lower-case names to §-prefixed colour and style codes, filled once by the static block
     * below.
     */
    private static final Map<String, String> NAMED = new HashMap<>();

    static {
        NAMED.put("black", "\u00A70");
        NAMED.put("dark_blue", "\u00A71");
        NAMED.put("dark_green", "\u00A72");
        NAMED.put("dark_aqua", "\u00A73");
        NAMED.put("dark_red", "\u00A74");
        NAMED.put("dark_purple", "\u00A75");
        NAMED.put("gold", "\u00A76");
        NAMED.put("gray", "\u00A77");
        NAMED.put("dark_gray", "\u00A78");
        NAMED.put("blue", "\u00A79");
        NAMED.put("green", "\u00A7a");
        NAMED.put("aqua", "\u00A7b");
        NAMED.put("red", "\u00A7c");
        NAMED.put("light_purple", "\u00A7d");
        NAMED.put("yellow", "\u00A7e");
        NAMED.put("white", "\u00A7f");

        NAMED.put("obfuscated", "\u00A7k");
        NAMED.put("bold", "\u00A7l");
        NAMED.put("strikethrough", "\u00A7m");
        NAMED.put("underline", "\u00A7n");
        NAMED.put("italic", "\u00A7o");
        NAMED.put("reset", "\u00A7r");
    }

    /**
     * Returns an empty string, meaning no prefix, for null or for "vanilla" in any case and with
     * surrounding spaces.
     */
    public static String resolveColorPrefix(String setting) {
        if (setting == null) {
            return "";
        }
        String s = setting.trim();
        if (s.equalsIgnoreCase("vanilla")) {
            return "";
        }

        // "&#RRGGBB" becomes the hex color sequence "§x§R§R§G§G§B§B"
        if (s.startsWith("&#") && s.length() == 8) {
            // Only exactly six characters after "&#" take this path, and they are copied as typed:
            // "&#FF8800" yields §x§F§F§8§8§0§0.
            String hex = s.substring(2);
            StringBuilder sb = new StringBuilder("\u00A7x");
            for (char c : hex.toCharArray()) {
                sb.append('\u00A7').append(c);
            }
            return sb.toString();
        }

        // Names match regardless of case and surrounding spaces, so " Gold " resolves to the gold
        // code.
        String lower = s.toLowerCase();
        if (NAMED.containsKey(lower)) {
            return NAMED.get(lower);
        }

        // Anything else is treated as raw codes with & swapped for §, so the default "&o&9"
        // becomes "§o§9".
        return s.replace("&", "§");
    }
}
