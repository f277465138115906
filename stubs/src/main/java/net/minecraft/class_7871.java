// Stand-in for Minecraft 1.21.1 RegistryEntryLookup (class_7871): finds entries of one registry by id.
package net.minecraft;

public interface class_7871<T> {
    T getById(class_2960 id);
}
