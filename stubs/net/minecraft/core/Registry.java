// Stand-in for Minecraft's registries: ids bound to the game's items or blocks
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class Registry<T> {
    private final Map<Identifier, T> entries = new LinkedHashMap<>();

    public <V extends T> V register(Identifier id, V value) {
        // A taken id is overwritten here, where the game's registry throws.
        entries.put(id, value);
        return value;
    }

    public Optional<Reference<T>> get(Identifier id) {
        return Optional.ofNullable(entries.get(id)).map(Reference::new);
    }

    public Identifier getKey(T value) {
        for (Map.Entry<Identifier, T> entry : entries.entrySet()) {
            if (entry.getValue() == value) return entry.getKey();
        }
        return null;
    }

    public record Reference<T>(T value) {
    }
}
