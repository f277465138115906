// Stand-in for Minecraft 1.21.1 MathHelper (class_3532): the few math helpers in use.
package net.minecraft;

public final class class_3532 {
    private class_3532() {}

    public static int method_15357(double v) { return (int) Math.floor(v); }
    public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float method_15363(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static float method_16439(float delta, float start, float end) { return start + delta * (end - start); }

    /** Minecraft's position hash (used for rendering seeds). */
    public static long hashCode(class_2382 v) {
        long l = (long) (v.method_10263() * 3129871) ^ (long) v.method_10260() * 116129781L ^ (long) v.method_10264();
        l = l * l * 42317861L + l * 11L;
        return l >> 16;
    }
}
