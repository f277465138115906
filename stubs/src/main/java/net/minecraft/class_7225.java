// Stand-in for Minecraft 1.21.1 RegistryWrapper (class_7225): lookups over the game registries.
package net.minecraft;

public interface class_7225<T> {
    /** Stand-in for RegistryWrapper.Impl (class_7226): one registry seen through the lookup. */
    final class class_7226<T> implements class_7225<T>, class_7871<T> {
        private final class_2378<T> registry;

        class_7226(class_2378<T> registry) { this.registry = registry; }

        @Override public T getById(class_2960 id) { return registry.method_10223(id); }
    }

    /** Stand-in for RegistryWrapper.WrapperLookup (class_7874): knows the block registry, the one the mod reads. */
    final class class_7874 {
        public static final class_7874 LOOKUP = new class_7874();

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> class_7226<T> method_46762(class_5321<? extends class_2378<? extends T>> key) {
            if (key.method_29177().equals(class_7924.field_41254.method_29177())) return new class_7226(class_7923.field_41175);
            throw new IllegalStateException("Missing registry: " + key.method_29177());
        }
    }
}
