// Stand-in for Minecraft 1.21.1 SoundEvents (class_3417); the sounds keep their intermediary name as id.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_14627 = of("field_14627");
    public static final class_3414 field_14706 = of("field_14706");
    public static final class_3414 field_14785 = of("field_14785");
    public static final class_3414 field_14962 = of("field_14962");
    public static final class_3414 field_15026 = of("field_15026");
    public static final class_3414 field_15134 = of("field_15134");
    public static final class_3414 field_15228 = of("field_15228");
    public static final class_3414 field_16865 = of("field_16865");
    public static final class_3414 field_26980 = of("field_26980");
    public static final class_3414 field_28601 = of("field_28601");

    /**
     * Minecraft's sound events carry each sound's own id, so these ids name no real sound.
     */
    private static class_3414 of(String name) { return new class_3414("minecraft:" + name); }

    private class_3417() {}
}
