// Stand-in for Minecraft 1.21.1 HandledScreens (class_3929): screen handler type -> screen provider, used to
// open the client screen for a handler.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    /** register */
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate registration for " + type);
        }
    }

    /** Creates the screen for handler through its type's provider and shows it. */
    @SuppressWarnings("unchecked")
    public static <H extends class_1703> void open(class_3917<H> type, class_310 client, H handler, class_2561 title) {
        class_3930<H, ?> provider = (class_3930<H, ?>) PROVIDERS.get(type);
        if (provider == null) {
            System.err.println("Failed to create screen for menu type: " + type);
            return;
        }
        class_437 screen = provider.create(handler, client.field_1724 != null ? client.field_1724.getInventory() : null, title);
        if (client.field_1724 != null) client.field_1724.currentScreenHandler = handler;
        client.method_1507(screen);
    }

    /** Provider */
    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        U create(T handler, class_1661 playerInventory, class_2561 title);
    }
}
