// Stand-in for Fabric API's FabricDataGenerator: makes the packs that a mod's data generator asks for
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public final class FabricDataGenerator {
    private final String modId;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(String modId) {
        this.modId = modId;
    }

    public Pack createPack() {
        Pack pack = new Pack(modId);
        packs.add(pack);
        return pack;
    }

    public List<Pack> packs() {
        return packs;
    }

    public record Pack(String modId) {
    }
}
