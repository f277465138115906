// Stand-in for Minecraft 1.21.1 RegistryEntry (class_6880) and its Reference (class_6883).
package net.minecraft;

public interface class_6880<T> {
    T value();

    final class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public class_5321<T> method_40237() { return key; }
        /**
         * A null value comes back as null here, where Minecraft's unbound Reference throws.
         */
        @Override public T value() { return value; }
    }
}
