/*
 * Shows the contents of the shelf the player is aiming at as tooltip boxes on the HUD, and
 * registers a key that opens the settings screen. Each HUD frame, onHudRender checks which screen
 * is open and finds the shelf, either the one currently aimed at or the last block aimed at. It
 * then gathers one slot or all three, and renderLogic lays out one box per non-empty stack.
 * buildComponents makes each box's lines by filtering and recoloring the item's vanilla tooltip
 * according to WhatisinthatshelfConfig, and it can add an amount read from the shelf's saved NBT.
 * State kept between frames is lastBlockHit, plus the public isRenderingShelfTooltip flag, which
 * is set only while tooltip lines are being requested.
 */
package me.andy.whatisinthatshelf.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.OptionalInt;

import me.andy.whatisinthatshelf.Whatisinthatshelf;
import me.andy.whatisinthatshelf.WhatisinthatshelfConfig;
import me.andy.whatisinthatshelf.client.gui.WhatisinthatshelfSettingsScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.gui.screens.inventory.tooltip.TooltipRenderUtil;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.block.ShelfBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShelfBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class WhatisinthatshelfClient implements ClientModInitializer {
    /**
     * Assigned in onInitializeClient before the tick handler that polls it is registered.
     */
    private static KeyMapping openSettingsKey;
    private static final int BOTTOM_MIDDLE_MARGIN = 35;
    /**
     * True only around the two getTooltipLines calls in buildComponents; public and static so code
     * elsewhere can tell a shelf tooltip is being built.
     */
    public static boolean isRenderingShelfTooltip = false;

    /**
     * Both paddings are multiplied by tripleSpacing and rounded, e.g. spacing 1.5 gives 21 between
     * side-by-side boxes and round(19.5) = 20 between stacked boxes.
     */
    private static final int BASE_PADDING_MIDDLE = 14;
    private static final int BASE_PADDING_CORNER  = 13;

    /**
     * Refreshed only while no screen is open; while a chat, settings or container screen covers
     * the view, this hit is reused. It starts null, so a screen opened before any block was aimed
     * at shows nothing.
     */
    private BlockHitResult lastBlockHit = null;

    @Override
    public void onInitializeClient() {
        openSettingsKey = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.wiits.open_settings",
                InputConstants.Type.KEYBOARD,
                12,
                KeyMapping.Category.MISC
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each queued press opens a new settings screen, which receives the currently open
            // screen (possibly null).
            if (openSettingsKey.consumeClick()) {
                client.gui.setScreen(new WhatisinthatshelfSettingsScreen(client.gui.screen()));
            }
        });

        // Attached before the vanilla chat layer, so chat draws over these boxes.
        HudElementRegistry.attachElementBefore(
                VanillaHudElements.CHAT,
                Identifier.fromNamespaceAndPath(Whatisinthatshelf.MOD_ID, "shelf_tooltip"),
                this::onHudRender
        );

        Whatisinthatshelf.LOGGER.info("WIITS Client Initialized!");
    }

    private void onHudRender(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        Minecraft client = Minecraft.getInstance();
        // No world or player exists outside a game, e.g. on the title screen.
        if (client.level == null || client.player == null) return;

        Screen screen = client.gui.screen();
        boolean isNull = screen == null;
        boolean isSettings = screen instanceof WhatisinthatshelfSettingsScreen;
        boolean isChat = (screen instanceof ChatScreen);
        // isInventoryLikeScreen is only consulted when some other screen is open.
        boolean isInventory = !isNull && !isSettings && !isChat && isInventoryLikeScreen(screen);

        // Any other screen, such as the pause menu, hides the boxes.
        if (!isNull && !isSettings && !isChat && !isInventory) return;

        // While chat is open, bottom positions move to the matching top position
        var effectivePos = WhatisinthatshelfConfig.position;
        if (isChat) {
            effectivePos = switch (WhatisinthatshelfConfig.position) {
                case BOTTOM_LEFT -> WhatisinthatshelfConfig.TooltipPosition.TOP_LEFT;
                case BOTTOM_MIDDLE -> WhatisinthatshelfConfig.TooltipPosition.TOP_MIDDLE;
                case BOTTOM_RIGHT -> WhatisinthatshelfConfig.TooltipPosition.TOP_RIGHT;
                default -> WhatisinthatshelfConfig.position;
            };
        }

        // Aiming at air does not clear the stored hit, but with no screen open client.hitResult is
        // used directly, so air still draws nothing.
        if (isNull && client.hitResult instanceof BlockHitResult bhr && client.hitResult.getType() == HitResult.Type.BLOCK) {
            lastBlockHit = bhr;
        }

        // With a screen open, keep showing the last shelf looked at
        HitResult hitResult = isNull ? client.hitResult : lastBlockHit;

        if (!(hitResult instanceof BlockHitResult blockHit) || hitResult.getType() != HitResult.Type.BLOCK) return;

        // The block and block entity are re-read every frame, so a shelf broken while a screen is
        // open stops being shown.
        BlockState state = client.level.getBlockState(blockHit.getBlockPos());
        if (!(state.getBlock() instanceof ShelfBlock shelfBlock)) return;

        BlockEntity be = client.level.getBlockEntity(blockHit.getBlockPos());
        if (!(be instanceof ShelfBlockEntity shelfEntity)) return;

        Direction facing = state.getValue(ShelfBlock.FACING);

        List<ItemStack> stacksToShow = new ArrayList<>();

        // Triple mode ignores where on the face the ray hit; empty slots are dropped later in
        // renderLogic.
        if (WhatisinthatshelfConfig.tripleMode) {
            for (int i = 0; i < 3; i++) {
                stacksToShow.add(shelfEntity.getItem(i));
            }
        } else {
            // The slot comes from where the hit lies on the shelf face; when no slot is hit,
            // stacksToShow stays empty and the method returns below.
            OptionalInt slot = shelfBlock.getHitSlot(blockHit, facing);
            if (slot.isPresent()) {
                // The other slots stay empty, so each stack keeps its slot index
                for (int i = 0; i < 3; i++) {
                    stacksToShow.add(i == slot.getAsInt() ? shelfEntity.getItem(i) : ItemStack.EMPTY);
                }
            }
        }

        // In triple mode the list always has three entries, so three empty slots pass this check
        // and simply draw no boxes.
        if (stacksToShow.isEmpty()) return;

        float guiScale = (float) client.getWindow().getGuiScale();
        // The total pixel scale is appliedScale * guiScale = 5 * tooltipScale, independent of the
        // GUI scale setting; e.g. guiScale 2 and tooltipScale 1 give 2.5, while guiScale 4 gives
        // 1.25.
        float appliedScale = (5.0f / guiScale) * WhatisinthatshelfConfig.tooltipScale;

        // The push/pop pair keeps this scale from leaking into later HUD layers.
        context.pose().pushMatrix();
        context.pose().scale(appliedScale, appliedScale);

        renderLogic(context, client, stacksToShow, shelfEntity, appliedScale, guiScale, effectivePos);

        context.pose().popMatrix();
    }

    private void renderLogic(GuiGraphicsExtractor context, Minecraft client,
                             List<ItemStack> stacks, ShelfBlockEntity shelfEntity,
                             float appliedScale, float guiScale,
                             WhatisinthatshelfConfig.TooltipPosition pos) {

        // Screen size in the scaled units used for drawing, e.g. a 1920-pixel-wide window with
        // tooltipScale 1 gives 1920 / 5 = 384.
        int screenWidth = (int) (client.getWindow().getWidth() / (appliedScale * guiScale));
        int screenHeight = (int) (client.getWindow().getHeight() / (appliedScale * guiScale));
        int topYOffset = 10;

        // Corner positions stack the boxes in a column, and middle positions place them in a row.
        boolean isVertical = switch (pos) {
            case BOTTOM_LEFT, BOTTOM_RIGHT, TOP_LEFT, TOP_RIGHT -> true;
            default -> false;
        };

        float spacing = WhatisinthatshelfConfig.tripleSpacing;
        int paddingW = Math.round(BASE_PADDING_MIDDLE * spacing);
        int paddingH = Math.round(BASE_PADDING_CORNER  * spacing);

        List<List<ClientTooltipComponent>> allComponents = new ArrayList<>();
        int totalGroupHeight = 0;
        int totalGroupWidth = 0;
        int maxBoxWidth = 0;

        // slotIndex equals the shelf slot because single mode keeps empty placeholders;
        // buildComponents needs it to read the drawer amount.
        for (int slotIndex = 0; slotIndex < stacks.size(); slotIndex++) {
            ItemStack stack = stacks.get(slotIndex);
            if (stack.isEmpty()) continue;

            List<ClientTooltipComponent> components = buildComponents(stack, client, shelfEntity, slotIndex);
            allComponents.add(components);

            int h = components.stream().mapToInt(c -> c.getHeight(client.font)).sum();
            int w = components.stream().mapToInt(c -> c.getWidth(client.font)).max().orElse(0);

            if (isVertical) {
                // Padding is added after every non-empty box, including the last, e.g. heights 30
                // and 20 with paddingH 13 give 76.
                totalGroupHeight += (h > 0) ? h + paddingH : 0;
                maxBoxWidth = Math.max(maxBoxWidth, w);
            } else {
                // In a row, widths and padding add up the same way and the group height is the
                // tallest box.
                totalGroupWidth += (w > 0) ? w + paddingW : 0;
                totalGroupHeight = Math.max(totalGroupHeight, h);
            }
        }

        int startY = switch (pos) {
            // Bottom corners sit 7 units above the bottom edge, e.g. screenHeight 216 and group
            // height 76 give startY 133; bottom middle uses the larger margin.
            case BOTTOM_LEFT, BOTTOM_RIGHT -> screenHeight - totalGroupHeight - 7;
            case BOTTOM_MIDDLE -> screenHeight - totalGroupHeight - BOTTOM_MIDDLE_MARGIN;
            default -> topYOffset;
        };

        // currentX only advances in row layouts, so column layouts draw every box from the same
        // base X.
        int currentX = getBaseX(pos, screenWidth, maxBoxWidth, totalGroupWidth);

        for (List<ClientTooltipComponent> components : allComponents) {
            int width = components.stream().mapToInt(c -> c.getWidth(client.font)).max().orElse(0);
            int height = components.stream().mapToInt(c -> c.getHeight(client.font)).sum();

            int renderX = currentX;
            // Right positions align each box's own right edge 10 units from the screen edge,
            // replacing currentX.
            if (pos == WhatisinthatshelfConfig.TooltipPosition.TOP_RIGHT || pos == WhatisinthatshelfConfig.TooltipPosition.BOTTOM_RIGHT) {
                renderX = screenWidth - width - 10;
            }

            if (!WhatisinthatshelfConfig.transparent) {
                TooltipRenderUtil.extractTooltipBackground(context, renderX, startY, width, height, null);
            }

            int componentY = startY;
            for (ClientTooltipComponent component : components) {
                // Components are drawn top to bottom, each one advancing y by its own height.
                component.extractText(context, client.font, renderX, componentY);
                componentY += component.getHeight(client.font);
            }

            if (isVertical) {
                startY += height + paddingH;
            } else {
                currentX += width + paddingW;
            }
        }
    }

    private int getBaseX(WhatisinthatshelfConfig.TooltipPosition pos, int sw, int maxBoxW, int totalGroupW) {
        return switch (pos) {
            case BOTTOM_LEFT, TOP_LEFT -> 10;
            // Centers the whole row, e.g. width 384 and group width 100 give x = 192 - 50 = 142;
            // the group width includes the trailing padding.
            case BOTTOM_MIDDLE, TOP_MIDDLE -> (sw / 2) - (totalGroupW / 2);
            case BOTTOM_RIGHT, TOP_RIGHT -> sw - maxBoxW - 10;
        };
    }

    /**
     * Matched as substrings of the displayed tooltip text, so only lines containing these exact
     * English phrases mark the attribute section.
     */
    private static final String[] ATTRIBUTE_HEADERS = {
            "When in Main Hand", "When in Off Hand",
            "When on Head", "When on Chest", "When on Legs", "When on Feet",
            "When Equipped", "When in Hand"
    };

    /**
     * Potion sections are also detected by a trailing "(m:ss)" duration, checked at the regex
     * below.
     */
    private static final String[] POTION_SECTION_HEADERS = {
            "When Applied:", "Effects:"
    };

    private List<ClientTooltipComponent> buildComponents(ItemStack stack, Minecraft client, ShelfBlockEntity shelfEntity, int slotIndex) {
        Item.TooltipContext ctx = Item.TooltipContext.of(client.level);

        isRenderingShelfTooltip = true;
        // Copied into a mutable list because trailing lines are removed below.
        List<Component> lines = new ArrayList<>(stack.getTooltipLines(ctx, client.player, TooltipFlag.NORMAL));
        isRenderingShelfTooltip = false;

        List<Component> advancedOnlyLines = new ArrayList<>();
        isRenderingShelfTooltip = true;
        List<Component> advLines = stack.getTooltipLines(ctx, client.player, TooltipFlag.ADVANCED);
        isRenderingShelfTooltip = false;

        // A line counts as advanced-only when no equal Component appears in the normal list, so
        // lines with equal content are treated as shared.
        for (Component t : advLines) {
            String s = t.getString().strip();
            if (!s.isEmpty() && !s.contains("WIITS_WTHIT_MODNAME_SPACER") && !lines.contains(t)) {
                advancedOnlyLines.add(t);
            }
        }

        // Drop trailing blank, spacer and mod name lines
        while (!lines.isEmpty()) {
            String last = lines.get(lines.size() - 1).getString().strip();
            // E.g. [name, lore, "", "Minecraft"] shrinks to [name, lore]; a mod name is re-added
            // later only if showModName is set.
            if (last.isEmpty() || last.contains("WIITS_WTHIT_MODNAME_SPACER") || isVanillaModNameLine(last)) {
                lines.remove(lines.size() - 1);
            } else {
                break;
            }
        }

        int attrStart = -1;
        int potionStart = -1;
        // Starting at 1 keeps the item name line from ever counting as a section header; only the
        // first match of each kind is kept.
        for (int i = 1; i < lines.size(); i++) {
            String s = lines.get(i).getString();
            if (attrStart == -1) {
                for (String h : ATTRIBUTE_HEADERS) {
                    if (s.contains(h)) { attrStart = i; break; }
                }
            }
            if (potionStart == -1) {
                for (String h : POTION_SECTION_HEADERS) {
                    if (s.contains(h)) { potionStart = i; break; }
                }
                // Matches lines that end in a duration such as "Speed (3:00)".
                if (potionStart == -1 && s.matches(".*\\(\\d+:\\d+\\)")) {
                    potionStart = i;
                }
            }
            if (attrStart != -1 && potionStart != -1) break;
        }

        // Everything from the earliest hidden section onward is dropped, e.g. potionStart 2 hidden
        // and attrStart 4 shown still cuts the attribute lines.
        int cutoff = lines.size();
        if (!WhatisinthatshelfConfig.showAttributes && attrStart != -1) {
            cutoff = Math.min(cutoff, attrStart);
        }
        if (!WhatisinthatshelfConfig.showPotionEffects && potionStart != -1) {
            cutoff = Math.min(cutoff, potionStart);
        }

        List<Component> filtered = new ArrayList<>();
        int skipCounter = 0;
        for (int i = 0; i < cutoff; i++) {
            Component line = lines.get(i);
            String s = line.getString();
            if (s.isBlank()) continue;
            // Advanced-only lines are skipped here and appended after the filtered lines only when
            // showAdvanced is set.
            if (advancedOnlyLines.contains(line)) continue;
            if (isAdvancedOnlyLine(s)) continue;

            if (!WhatisinthatshelfConfig.showTrimUpgrades) {
                // The "Upgrade:" line and the next two lines that pass the earlier filters are
                // skipped; blank or advanced lines do not use up the counter.
                if (s.startsWith("Upgrade:")) { skipCounter = 2; continue; }
                if (skipCounter > 0) { skipCounter--; continue; }
            }

            if (WhatisinthatshelfConfig.showAttributes && attrStart != -1 && i >= attrStart) {
                String prefix = WhatisinthatshelfConfig.resolveColorPrefix(WhatisinthatshelfConfig.attributeColor);
                // Recoloring rebuilds the line as plain literal text, so its original styling is
                // replaced.
                if (!prefix.isEmpty()) line = recolor(line, prefix);
            }
            filtered.add(line);
        }

        if (WhatisinthatshelfConfig.showAdvanced) {
            for (Component line : advancedOnlyLines) {
                String s = line.getString();
                if (s.isBlank()) continue;
                String prefix = WhatisinthatshelfConfig.resolveColorPrefix(WhatisinthatshelfConfig.advancedColor);
                if (!prefix.isEmpty()) line = recolor(line, prefix);
                filtered.add(line);
            }
        }

        if (WhatisinthatshelfConfig.showModName) {
            String prefix = WhatisinthatshelfConfig.resolveColorPrefix(WhatisinthatshelfConfig.modNameColor);
            String modName = resolveModName(stack);
            filtered.add(Component.literal(prefix + modName));
        }

        if (WhatisinthatshelfConfig.showAmount && !stack.isEmpty()) {
            // A result of -1 means no stored amount, and buildAmountText then falls back to the
            // stack count.
            long drawerAmount = readDrawerSlotAmount(shelfEntity, slotIndex);
            applyAmountLogic(stack, filtered, drawerAmount);
        }

        return filtered.stream()
                .map(Component::getVisualOrderText)
                .map(ClientTooltipComponent::create)
                .toList();
    }

    private static boolean isVanillaModNameLine(String s) {
        if (s == null || s.isBlank()) return false;
        // Only an exact "Minecraft" (ignoring case) counts, so other mods' name lines are not
        // trimmed.
        return s.equalsIgnoreCase("Minecraft");
    }

    private static boolean isAdvancedOnlyLine(String s) {
        // Identifier-shaped lines such as "minecraft:diamond_sword" are treated as advanced-only.
        if (s.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
            return true;
        }

        // Any line containing "components" anywhere is dropped, including lore text.
        if (s.contains("components")) {
            return true;
        }

        // Lines with both a slash and "Durability" are treated as advanced-only.
        if (s.contains("/") && s.contains("Durability")) {
            return true;
        }

        return false;
    }

    private static Component recolor(Component original, String colorPrefix) {
        if (colorPrefix.isEmpty()) return original;
        // Only the plain string is kept, with the prefix prepended.
        return Component.literal(colorPrefix + original.getString());
    }

    private static String resolveModName(ItemStack stack) {
        Identifier id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        String namespace = id.getNamespace();
        // Vanilla items get a fixed name. Other namespaces use the mod's metadata name, or else
        // the namespace with a capitalized first letter, e.g. "mymod" becomes "Mymod".
        if ("minecraft".equals(namespace)) {
            return "Minecraft";
        }

        Optional<ModContainer> container = FabricLoader.getInstance().getModContainer(namespace);
        return container
                .map(c -> c.getMetadata().getName())
                .orElseGet(() -> namespace.substring(0, 1).toUpperCase() + namespace.substring(1));
    }

    private void applyAmountLogic(ItemStack stack, List<Component> lines, long drawerAmount) {
        // With no other lines, the amount becomes the only line.
        if (lines.isEmpty()) {
            lines.add(buildAmountText(stack, drawerAmount));
            return;
        }

        ItemLore loreComp = stack.get(DataComponents.LORE);
        boolean hasLore = loreComp != null && !loreComp.lines().isEmpty();
        int loreCount = hasLore ? loreComp.lines().size() : 0;

        var mode = WhatisinthatshelfConfig.amountPosition;

        // The lore-relative modes fall back to BETWEEN when the stack has no lore.
        if ((mode == WhatisinthatshelfConfig.AmountPosition.BEFORE_LORE
                || mode == WhatisinthatshelfConfig.AmountPosition.AFTER_LORE)
                && !hasLore) {
            mode = WhatisinthatshelfConfig.AmountPosition.BETWEEN;
        }

        MutableComponent amt = buildAmountText(stack, drawerAmount);

        switch (mode) {
            // Copying amt before appending leaves amt itself unchanged.
            case BEFORE_NAME -> lines.set(0, amt.copy().append(lines.get(0)));
            case AFTER_NAME  -> lines.set(0, ((MutableComponent) lines.get(0)).append(Component.literal(" ")).append(amt));
            case ABOVE -> lines.add(0, amt);
            case UNDER -> lines.add(amt);
            case BETWEEN -> {
                if (lines.size() > 1) lines.add(1, amt);
                else lines.add(amt);
            }
            case BEFORE_LORE -> {
                int idx = Math.min(1, lines.size() - 1);
                lines.set(idx, amt.copy().append(lines.get(idx)));
            }
            case AFTER_LORE -> {
                // Appends to the line at index loreCount, e.g. a name plus 2 lore lines targets
                // index 2, the last lore line when the lore directly follows the name. The index
                // is clamped to the last line.
                int idx = Math.min(loreCount, lines.size() - 1);
                lines.set(idx, ((MutableComponent) lines.get(idx)).append(Component.literal(" ")).append(amt));
            }
        }
    }

    private MutableComponent buildAmountText(ItemStack stack, long drawerAmount) {
        String countStr = drawerAmount >= 0 ? String.valueOf(drawerAmount) : String.valueOf(stack.getCount());
        String formatted = WhatisinthatshelfConfig.amountFormat.replace("%amount%", countStr);
        // Lets the configured format use & in place of the section sign used for Minecraft
        // formatting codes.
        formatted = formatted.replace("&", "§");
        String colorPrefix = WhatisinthatshelfConfig.resolveColorPrefix(WhatisinthatshelfConfig.amountColor);
        return Component.literal(colorPrefix.isEmpty() ? formatted : colorPrefix + formatted);
    }

    // Reads the amount stored under "ds:slot_N", at top level or in PublicBukkitValues; -1 if absent
    private static long readDrawerSlotAmount(ShelfBlockEntity shelfEntity, int slotIndex) {
        if (shelfEntity == null) return -1L;
        try {
            Minecraft mc = Minecraft.getInstance();
            if (mc.level == null) return -1L;

            HolderLookup.Provider regs = mc.level.registryAccess();
            // The block entity is serialized on every call, once per shown stack per frame.
            CompoundTag nbt = shelfEntity.saveWithoutMetadata(regs);

            String slotKey = "ds:slot_" + slotIndex;

            Optional<Long> val = nbt.getLong(slotKey);
            if (val.isPresent()) return val.get();

            // When the key is not at the top level, the nested PublicBukkitValues compound is
            // checked.
            Optional<CompoundTag> pbvOpt = nbt.getCompound("PublicBukkitValues");
            if (!pbvOpt.isPresent()) return -1L;

            CompoundTag pbv = pbvOpt.get();
            Optional<Long> pbvVal = pbv.getLong(slotKey);
            if (!pbvVal.isPresent()) return -1L;

            return pbvVal.get();

        } catch (Exception e) {
            return -1L;
        }
    }

    private static boolean isInventoryLikeScreen(Screen screen) {
        // Matches any AbstractContainerScreen subclass, which includes the player inventory.
        return screen instanceof AbstractContainerScreen<?>;
    }
}
