package net.briretra.sceneblocks.util;

import java.lang.reflect.Field;

/**
 * Safe reflection helpers for Sceneblocks.
 * Refuses to reflect into Cobblemon classes.
 */
public final class ReflectionGuard {
    private ReflectionGuard() {}

    /**
     * Get a private field value.
     * @param instance object instance; Cobblemon classes are rejected
     * @param fieldName declared field name used at runtime
     */
    public static Object getFieldValue(Object instance, String fieldName) {
        // A null instance returns null instead of throwing.
        if (instance == null) return null;
        String className = instance.getClass().getName();
        // The check uses the runtime class name only.
        if (className.startsWith("com.cobblemon.")) {
            throw new IllegalStateException("Reflection blocked for Cobblemon classes: " + className);
        }
        try {
            // Only fields declared on the runtime class itself are found. Inherited fields fail
            // with RuntimeException.
            Field f = instance.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Failed reflective get: " + instance.getClass() + "#" + fieldName, e);
        }
    }
}
