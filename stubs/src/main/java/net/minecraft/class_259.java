// Stand-in for Minecraft 1.21.1 VoxelShapes (class_259): makes shapes.
package net.minecraft;

import java.util.List;

public final class class_259 {
    private static final class_265 EMPTY = new class_265(List.of());
    private static final class_265 FULL = method_1081(0, 0, 0, 1, 1, 1);

    private class_259() {}

    public static class_265 method_1073() { return EMPTY; }
    public static class_265 method_1077() { return FULL; }

    /** cuboid, in block units */
    public static class_265 method_1081(double x1, double y1, double z1, double x2, double y2, double z2) {
        // Reversed corners are swapped by the box constructor here, while Minecraft's cuboid
        // throws IllegalArgumentException when a min exceeds its max.
        return new class_265(List.of(new class_238(x1, y1, z1, x2, y2, z2)));
    }
}
