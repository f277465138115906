// Stand-in for Minecraft 1.21.1 BlockEntity (class_2586): data kept at a position, saved through NBT.
package net.minecraft;

/**
 * Here markDirty does nothing. In Minecraft, once a world is set, it marks the position for saving
 * and, unless the cached state is air, updates comparators.
 */
public abstract class class_2586 {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos.method_10062();
        this.cachedState = state;
    }

    public class_2591<?> getType() { return type; }
    public class_1937 method_10997() { return field_11863; }
    public void method_31662(class_1937 world) { this.field_11863 = world; }
    public class_2338 method_11016() { return field_11867; }
    public class_2680 method_11010() { return cachedState; }
    public void setCachedState(class_2680 state) { this.cachedState = state; }
    public boolean isRemoved() { return removed; }
    public void method_11012() { removed = true; }
    public void cancelRemoval() { removed = false; }

    /** markDirty: nothing to mark, as saving writes every block entity. */
    public void method_5431() {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    public final void read(class_2487 nbt, class_7225.class_7874 registryLookup) {
        method_11014(nbt, registryLookup);
    }

    public final class_2487 method_38244(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return new class_2487();
    }

    public class_2596<class_2602> method_38235() {
        return null;
    }
}
