// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactories (class_5616): block entity type -> renderer factory.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new LinkedHashMap<>();

    private class_5616() {}

    /** register */
    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Registered factories in registration order. */
    public static Map<class_2591<?>, class_5614<?>> factories() {
        return Collections.unmodifiableMap(FACTORIES);
    }
}
