// Stand-in for Minecraft 1.21.1 Direction (class_2350): the six block faces, in Minecraft's order.
package net.minecraft;

public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final class_2382 vector;

    class_2350(String name, int x, int y, int z) {
        this.name = name;
        this.vector = new class_2382(x, y, z);
    }

    public class_2350 method_10153() { return values()[ordinal() ^ 1]; }
    public class_2382 method_10163() { return vector; }
    public int method_10148() { return vector.method_10263(); }
    public int getOffsetY() { return vector.method_10264(); }
    public int method_10165() { return vector.method_10260(); }
    @Override public String method_15434() { return name; }
    @Override public String toString() { return name; }

    /** The direction named "north", "up", ...; null for an unknown name. */
    public static class_2350 byName(String name) {
        for (class_2350 d : values()) if (d.name.equalsIgnoreCase(name)) return d;
        return null;
    }

    /** The horizontal direction a yaw (degrees) faces, as Minecraft computes it: 0 south, 90 west, 180 north, 270 east. */
    public static class_2350 fromRotation(double yaw) {
        class_2350[] horizontal = {field_11035, field_11039, field_11043, field_11034};
        return horizontal[class_3532.method_15357(yaw / 90.0 + 0.5) & 3];
    }
}
