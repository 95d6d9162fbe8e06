// Stand-in for Minecraft's ItemStack: an item, a count, its data components and the other tooltip lines it
// carries (attribute, potion, trim lines), given when it is made
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemLore;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, List.of());

    // Mods that add lines to every item tooltip, last, as WTHIT adds its mod-name line
    public static final List<BiConsumer<ItemStack, List<Component>>> TOOLTIP_LISTENERS = new ArrayList<>();

    private final Item item;
    private final int count;
    private final List<String> otherLines;
    private final Map<DataComponents.Type<?>, Object> components = new HashMap<>();

    public ItemStack(Item item, int count, List<String> otherLines) {
        this.item = item;
        this.count = count;
        this.otherLines = otherLines;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponents.Type<T> type) {
        return (T) components.get(type);
    }

    public <T> void set(DataComponents.Type<T> type, T value) {
        components.put(type, value);
    }

    // New components on every call: the name, the lore, the other lines, with ADVANCED the id and the number of
    // components, then what the tooltip listeners add
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        String id = BuiltInRegistries.ITEM.getKey(item).toString();
        Component name = get(DataComponents.CUSTOM_NAME);
        lines.add(name != null ? name.copy() : Component.literal(defaultName(id)));
        ItemLore lore = get(DataComponents.LORE);
        if (lore != null) lore.lines().forEach(line -> lines.add(line.copy()));
        otherLines.forEach(line -> lines.add(Component.literal(line)));
        if (flag == TooltipFlag.ADVANCED) {
            lines.add(Component.literal(id));
            lines.add(Component.literal(components.size() + " component(s)"));
        }
        TOOLTIP_LISTENERS.forEach(listener -> listener.accept(this, lines));
        return lines;
    }

    // minecraft:diamond_sword is named "Diamond Sword"
    private static String defaultName(String id) {
        StringBuilder name = new StringBuilder();
        for (String word : id.substring(id.indexOf(':') + 1).split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }
}
