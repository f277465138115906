// Stand-in for Minecraft 1.21.1 ItemStack (class_1799).
package net.minecraft;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null);
    private final class_1792 item;

    public class_1799(class_1935 item) { this.item = item == null ? null : item.method_8389(); }

    public class_1792 method_7909() { return item; }
    /** A stack of air is empty, as in Minecraft (so `give minecraft:air` empties the hand). */
    public boolean isEmpty() { return item == null || item instanceof class_1747 b && b.method_7711() == class_2246.field_10124; }

    @Override public String toString() { return isEmpty() ? "empty" : item.toString(); }
}
