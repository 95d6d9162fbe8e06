// Stand-in for Minecraft's HolderLookup: Provider is the registries handed to saving, which the stand-ins don't read
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
