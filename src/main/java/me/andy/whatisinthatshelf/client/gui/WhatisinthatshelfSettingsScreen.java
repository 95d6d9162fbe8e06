/*
 * Builds a settings screen whose widgets read and write the static fields of
 * WhatisinthatshelfConfig directly, with toggles and sliders saving the config after each change.
 * init lays out a fixed two-column panel centered in the window: two cycle buttons, four rows of
 * on/off toggles, two sliders, then a config-folder button and a Done button. Toggle and cycle
 * buttons are built from a getter plus a setter or runnable, so each click works on the live
 * config value and refreshes its own label. The title is drawn every frame at the same panel top
 * that init computes, and closing returns to the screen passed in.
 */
package me.andy.whatisinthatshelf.client.gui;

import java.awt.Desktop;
import java.io.IOException;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.andy.whatisinthatshelf.WhatisinthatshelfConfig;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public class WhatisinthatshelfSettingsScreen extends Screen {

    // Width: 2 buttons per row
    private static final int BTN_W     = 120;
    private static final int BTN_GAP   = 4;
    /**
     * Two buttons plus the gap between them, 120 * 2 + 4 = 244 px, which is the width used to
     * center the panel horizontally.
     */
    private static final int PANEL_W   = BTN_W * 2 + BTN_GAP;

    private static final int BTN_H      = 18;
    private static final int ROW_GAP    = 2;
    private static final int TITLE_H    = 12;
    private static final int WIDGET_ROWS = 7;
    /**
     * Used only to center the panel vertically; init and extractRenderState both derive the panel
     * top from it, so the two stay aligned only while they share this value.
     */
    private static int panelHeight() { return 164; }

    @Nullable private final Screen parent;

    public WhatisinthatshelfSettingsScreen(@Nullable Screen parent) {
        super(Component.literal("WhatIsInThatShelf Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int panelX = (this.width - PANEL_W) / 2;
        // Centers the panel but keeps its top at y = 4 or lower on screen; in a 150 px tall
        // window, (150 - 164) / 2 = -7 is clamped to 4, so the title stays visible.
        int panelY = Math.max(4, (this.height - panelHeight()) / 2);
        int lx = panelX;
        int rx = panelX + BTN_W + BTN_GAP;
        // Widgets start one title height below the panel top, which leaves room for the title
        // drawn in extractRenderState.
        int y  = panelY + TITLE_H;

        // ── Row 1: Position | Amount ──────────────────────────────────────────
        addCycle(lx, y, () -> "Pos: §e" + WhatisinthatshelfConfig.position.name(),
                WhatisinthatshelfConfig::cyclePosition);
        addCycle(rx, y, () -> "Amt: §e" + shortAmtPos(),
                WhatisinthatshelfConfig::cycleAmountPosition);
        // Advances 24 px instead of the 20 px (BTN_H + ROW_GAP) used between toggle rows, leaving
        // a wider gap under the cycle buttons.
        y += 24;

        // ── Row 2: Attributes | Potions ───────────────────────────────────────
        addPair(lx, rx, y,
                "Attributes",     () -> WhatisinthatshelfConfig.showAttributes,
                (v) -> { WhatisinthatshelfConfig.showAttributes = v; WhatisinthatshelfConfig.save(); },
                "Potion Effects", () -> WhatisinthatshelfConfig.showPotionEffects,
                (v) -> { WhatisinthatshelfConfig.showPotionEffects = v; WhatisinthatshelfConfig.save(); });
        y += BTN_H + ROW_GAP;

        // ── Row 3: Mod Name | Triple Mode ─────────────────────────────────────
        addPair(lx, rx, y,
                "Mod Name", () -> WhatisinthatshelfConfig.showModName,
                (v) -> { WhatisinthatshelfConfig.showModName = v; WhatisinthatshelfConfig.save(); },
                "Triple Mode", () -> WhatisinthatshelfConfig.tripleMode,
                (v) -> { WhatisinthatshelfConfig.tripleMode = v; WhatisinthatshelfConfig.save(); });
        y += BTN_H + ROW_GAP;

        // ── Row 4: Transparent | Advanced ─────────────────────────────────────
        addPair(lx, rx, y,
                "Transparent", () -> WhatisinthatshelfConfig.transparent,
                (v) -> { WhatisinthatshelfConfig.transparent = v; WhatisinthatshelfConfig.save(); },
                "Advanced", () -> WhatisinthatshelfConfig.showAdvanced,
                (v) -> { WhatisinthatshelfConfig.showAdvanced = v; WhatisinthatshelfConfig.save(); });
        y += BTN_H + ROW_GAP;

        // ── Row 5: Show Amount | Trim Upgrades ───────────────────────────────
        addPair(lx, rx, y,
                "Show Amount", () -> WhatisinthatshelfConfig.showAmount,
                (v) -> { WhatisinthatshelfConfig.showAmount = v; WhatisinthatshelfConfig.save(); },
                "Trim Upgrades", () -> WhatisinthatshelfConfig.showTrimUpgrades,
                (v) -> { WhatisinthatshelfConfig.showTrimUpgrades = v; WhatisinthatshelfConfig.save(); });
        y += 24;

        // ── Sliders: Scale (left) | Triple Gap (right) ────────────────────────
        double initScale = Math.max(0, Math.min(1, (WhatisinthatshelfConfig.tooltipScale - 0.25) / 2.75));
        addRenderableWidget(new ScaleSlider(lx, y, BTN_W, BTN_H, initScale));

        // Same inverse mapping for SpacingSlider.toSpacing: a spacing of 1.0 gives (1.0 - 0.25) /
        // 3.75 = 0.2.
        double initSpacing = Math.max(0, Math.min(1, (WhatisinthatshelfConfig.tripleSpacing - 0.25) / 3.75));
        addRenderableWidget(new SpacingSlider(rx, y, BTN_W, BTN_H, initSpacing));
        y += 26;

        // ── Bottom: Config Folder (left) | Done (right) ──────────────────────
        addRenderableWidget(Button.builder(Component.literal("Config Folder"), b -> openConfigFolder())
                .bounds(lx, y, BTN_W, BTN_H).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> onClose())
                .bounds(rx, y, BTN_W, BTN_H).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor ctx, int mouseX, int mouseY, float delta) {
        // Recomputes the panel top exactly as init does, so the title sits just above the first
        // widget row.
        int panelY = Math.max(4, (this.height - panelHeight()) / 2);
        ctx.centeredText(font, Component.literal("§lWhatIsInThatShelf Settings"),
                this.width / 2, panelY, 0xFFFFFF);
        // The title is drawn first; super then draws the widgets that init added.
        super.extractRenderState(ctx, mouseX, mouseY, delta);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor context, int mouseX, int mouseY, float delta) { /* transparent */ }

    /**
     * Tries the AWT Desktop API first; if that throws IOException or
     * UnsupportedOperationException, it launches explorer, open or xdg-open depending on os.name,
     * and an IOException from that launch is ignored.
     */
    private void openConfigFolder() {
        Path configDir = FabricLoader.getInstance().getConfigDir();
        try {
            Desktop.getDesktop().open(configDir.toFile());
        } catch (IOException | UnsupportedOperationException ignored) {
            // Desktop not available — try direct commands
            String os = System.getProperty("os.name", "").toLowerCase();
            try {
                if (os.contains("win")) {
                    Runtime.getRuntime().exec(new String[]{"explorer", configDir.toString()});
                } else if (os.contains("mac")) {
                    Runtime.getRuntime().exec(new String[]{"open", configDir.toString()});
                } else {
                    Runtime.getRuntime().exec(new String[]{"xdg-open", configDir.toString()});
                }
            } catch (IOException ignored2) {
                // No file manager available — silent no-op
            }
        }
    }


    // ── Slider classes ────────────────────────────────────────────────────────

    private static class ScaleSlider extends AbstractSliderButton {
        ScaleSlider(int x, int y, int w, int h, double value) {
            super(x, y, w, h, Component.empty(), value);
            // Sets the label from the initial value, because the super constructor was given an
            // empty message.
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            float scale = toScale(value);
            setMessage(Component.literal(String.format("Scale §e%.2fx§r", scale)));
        }

        @Override
        protected void applyValue() {
            // Stores the mapped scale, not the raw 0–1 slider position, and then writes the
            // config.
            WhatisinthatshelfConfig.tooltipScale = toScale(value);
            WhatisinthatshelfConfig.save();
        }

        /**
         * Linear map from slider position to scale: 0 gives 0.25, 0.5 gives 1.625, 1 gives 3.0.
         */
        private static float toScale(double v) { return (float)(0.25 + v * 2.75); } // 0.25–3.0x
    }

    private static class SpacingSlider extends AbstractSliderButton {
        SpacingSlider(int x, int y, int w, int h, double value) {
            super(x, y, w, h, Component.empty(), value);
            updateMessage();
        }

        @Override
        protected void updateMessage() {
            float sp = toSpacing(value);
            setMessage(Component.literal(String.format("Gap §e%.2fx§r", sp)));
        }

        @Override
        protected void applyValue() {
            WhatisinthatshelfConfig.tripleSpacing = toSpacing(value);
            WhatisinthatshelfConfig.save();
        }

        /**
         * Linear map with a higher top end: 0 gives 0.25, 0.5 gives 2.125, 1 gives 4.0.
         */
        private static float toSpacing(double v) { return (float)(0.25 + v * 3.75); } // 0.25–4.0x
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /** Place two toggle buttons side by side. */
    private void addPair(int lx, int rx, int y,
                         String lLabel, Supplier<Boolean> lGet, Consumer<Boolean> lSet,
                         String rLabel, Supplier<Boolean> rGet, Consumer<Boolean> rSet) {
        addToggle(lx, y, lLabel, lGet, lSet);
        addToggle(rx, y, rLabel, rGet, rSet);
    }

    private void addToggle(int x, int y, String label,
                           Supplier<Boolean> getter, Consumer<Boolean> setter) {
        addRenderableWidget(Button.builder(toggleText(label, getter.get()), btn -> {
            // Reads the live value on every click instead of capturing it once, so the toggle
            // flips whatever the field currently holds.
            boolean next = !getter.get();
            setter.accept(next);
            btn.setMessage(toggleText(label, next));
        }).bounds(x, y, BTN_W, BTN_H).build());
    }

    private static Component toggleText(String label, boolean v) {
        return Component.literal(label + (v ? ": §aON§r" : ": §cOFF§r"));
    }

    private void addCycle(int x, int y, Supplier<String> label, Runnable cycle) {
        addRenderableWidget(Button.builder(Component.literal(label.get()), btn -> {
            // The label supplier is evaluated again after the cycle runs, so the button shows the
            // newly selected value.
            cycle.run();
            btn.setMessage(Component.literal(label.get()));
        }).bounds(x, y, BTN_W, BTN_H).build());
    }

    /**
     * Shortens amountPosition names to fit a 120 px button; the switch expression has no default,
     * so adding an enum constant without a case here stops compilation.
     */
    private static String shortAmtPos() {
        return switch (WhatisinthatshelfConfig.amountPosition) {
            case BEFORE_NAME -> "BEF_NAME";
            case AFTER_NAME  -> "AFT_NAME";
            case ABOVE       -> "ABOVE";
            case BETWEEN     -> "BETWEEN";
            case UNDER       -> "UNDER";
            case BEFORE_LORE -> "BEF_LORE";
            case AFTER_LORE  -> "AFT_LORE";
        };
    }

    @Override
    public boolean isPauseScreen() { return false; }

    @Override
    public void onClose() { minecraft.gui.setScreen(parent); }
}
