// Stand-in for Minecraft 1.21.1 RegistryKeys (class_7924): keys of the registries.
package net.minecraft;

public final class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "block"));

    private class_7924() {}
}
