// Stand-in for Minecraft 1.21.1 ParticleTypes (class_2398); the unnamed ones keep their intermediary name as id.
package net.minecraft;

public final class class_2398 {
    public static final class_2396<class_2388> field_11217 = new class_2396<>("minecraft:block");
    public static final class_2400 field_17909 = new class_2400("minecraft:flash");
    public static final class_2400 field_11204 = new class_2400("minecraft:field_11204");
    public static final class_2400 field_11227 = new class_2400("minecraft:field_11227");
    public static final class_2400 field_23956 = new class_2400("minecraft:field_23956");
    public static final class_2396<class_2390> DUST = new class_2396<>("minecraft:dust");

    private class_2398() {}
}
