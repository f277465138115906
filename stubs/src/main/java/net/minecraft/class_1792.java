// Stand-in for Minecraft 1.21.1 Item (class_1792).
package net.minecraft;

public class class_1792 implements class_1935 {
    public class_1792(class_1793 settings) {
    }

    @Override public class_1792 method_8389() { return this; }

    /** Using the item on a block; plain items do nothing. */
    public class_1269 useOnBlock(class_1838 context) { return class_1269.field_5811; }

    @Override public String toString() { return String.valueOf(class_7923.field_41178.method_10221(this)); }

    /** Stand-in for Item.Settings (class_1793). */
    public static class class_1793 {
    }
}
