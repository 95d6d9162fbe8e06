// Stand-in for Fabric Loader's ModContainer: one mod as its fabric.mod.json describes it
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public record ModContainer(JsonObject json) {

    public Metadata getMetadata() {
        return new Metadata(json);
    }

    // Creates the class of each entrypoint that the mod lists under the key, as the loader does
    public <T> List<T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        JsonObject all = json.getAsJsonObject("entrypoints");
        JsonArray names = all == null ? null : all.getAsJsonArray(key);
        for (JsonElement name : names == null ? new JsonArray() : names) {
            entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }

    public record Metadata(JsonObject json) {
        public String getId() {
            return json.get("id").getAsString();
        }

        public String getName() {
            return json.has("name") ? json.get("name").getAsString() : getId();
        }
    }
}
