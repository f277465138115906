// Stand-in for Minecraft 1.21.1 StatusEffects (class_1294).
package net.minecraft;

public final class class_1294 {
    /**
     * Only blindness exists here.
     */
    public static final class_6880<class_1291> field_5919 = new class_6880.class_6883<>(null, new class_1291("minecraft:blindness"));

    private class_1294() {}
}
