// Stand-in for Minecraft 1.21.1 Random (class_5819): a seeded random source (java.util.Random underneath).
package net.minecraft;

public class class_5819 extends java.util.Random {
    private class_5819(long seed) { super(seed); }

    public static class_5819 method_43049(long seed) { return new class_5819(seed); }
}
