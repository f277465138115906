// Stand-in for Minecraft 1.21.1 NbtHelper (class_2512): block states and UUIDs to and from NBT, in Minecraft's layout.
package net.minecraft;

import java.util.UUID;

public final class class_2512 {
    private class_2512() {}

    public static class_2487 method_10686(class_2680 state) {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", class_7923.field_41175.method_10221(state.method_26204()).toString());
        if (!state.getEntries().isEmpty()) {
            class_2487 props = new class_2487();
            state.getEntries().forEach((p, v) -> props.method_10582(p.getName(), class_2680.nameOf(p, v)));
            nbt.method_10566("Properties", props);
        }
        return nbt;
    }

    public static class_2680 method_10681(class_7871<class_2248> blocks, class_2487 nbt) {
        if (!nbt.method_10573("Name", 8)) return class_2246.field_10124.method_9564();
        class_2248 block = blocks.getById(class_2960.method_12829(nbt.method_10558("Name")));
        if (block == null) return class_2246.field_10124.method_9564();
        class_2680 state = block.method_9564();
        if (nbt.method_10573("Properties", 10)) {
            class_2487 props = nbt.method_10562("Properties");
            for (String key : props.method_10541()) {
                class_2769<?> property = block.getStateManager().getProperty(key);
                if (property != null) state = withParsed(state, property, props.method_10558(key));
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> class_2680 withParsed(class_2680 state, class_2769<T> property, String value) {
        // A value that fails to parse silently keeps the state, while Minecraft also logs a
        // warning naming the property and value.
        return property.parse(value).map(v -> state.method_11657(property, v)).orElse(state);
    }

    public static class_2495 method_25929(UUID uuid) {
        long m = uuid.getMostSignificantBits(), l = uuid.getLeastSignificantBits();
        return new class_2495(new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public static UUID method_25930(class_2520 element) {
        // A missing element gives NullPointerException. A non-array element gives
        // ClassCastException, and an array shorter than four ints gives
        // ArrayIndexOutOfBoundsException. A longer array is read from its first four ints.
        // Minecraft instead throws IllegalArgumentException for a wrong type or a length other
        // than four.
        int[] a = ((class_2495) element).method_10588();
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
}
