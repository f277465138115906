// Stand-in for Minecraft 1.21.1 Registries (class_7923): the game registries the mod registers into.
package net.minecraft;

/**
 * Holds only these five registries, while Minecraft's Registries holds every game registry.
 */
public final class class_7923 {
    public static final class_7922<class_2248> field_41175 = new class_7922<>(class_7924.field_41254, id("air"));
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_5321.ofRegistry(id("item")), id("air"));
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(class_5321.ofRegistry(id("block_entity_type")));
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>(class_5321.ofRegistry(id("menu")));
    public static final class_2378<class_1761> field_44687 = new class_2378<>(class_5321.ofRegistry(id("creative_mode_tab")));

    private class_7923() {}

    private static class_2960 id(String path) { return class_2960.method_60655("minecraft", path); }
}
