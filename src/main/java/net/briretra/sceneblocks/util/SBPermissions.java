/*
 * Answers the sceneblocks.admin check through a static three-argument check method of the Fabric
 * Permissions API, called by reflection when that class loaded, and otherwise by the vanilla
 * permission level 2 test. Each hasAdmin overload computes the vanilla result before check runs,
 * and that result is returned whenever the API is absent, no matching method exists, the call
 * throws, or it returns a non-Boolean.
 */
package net.briretra.sceneblocks.util;

import java.lang.reflect.Method;

import net.minecraft.class_2168;
import net.minecraft.class_3222;

/**
 * Permission helpers that integrate with Fabric Permissions API v0 when present,
 * while safely falling back to Minecraft op levels when Fabric Permissions is not present.
 */
public final class SBPermissions {
    public static final String ADMIN = "sceneblocks.admin";
    private static final int ADMIN_LEVEL = 2;

    private static final Class<?> FABRIC_PERMISSIONS_CLASS = findFabricPermissionsClass();

    private SBPermissions() {}

    public static boolean hasAdmin(class_2168 source) {
        return check(source, ADMIN, ADMIN_LEVEL, source.method_9259(ADMIN_LEVEL));
    }

    public static boolean hasAdmin(class_3222 player) {
        return check(player, ADMIN, ADMIN_LEVEL, player.method_5687(ADMIN_LEVEL));
    }

    /**
     * defaultRequiredLevel is handed to the API as its own fallback level; the method lookup
     * repeats on every call rather than being cached.
     */
    private static boolean check(Object subject, String permission, int defaultRequiredLevel, boolean fallback) {
        if (FABRIC_PERMISSIONS_CLASS == null) {
            return fallback;
        }

        try {
            Method method = findCheckMethod(subject.getClass());
            if (method == null) {
                return fallback;
            }

            Object result = method.invoke(null, subject, permission, defaultRequiredLevel);
            return result instanceof Boolean value ? value : fallback;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return fallback;
        }
    }

    /**
     * Returns the first public method named check whose first parameter accepts subjectClass, so
     * one scan serves both the command-source and the player overload.
     */
    private static Method findCheckMethod(Class<?> subjectClass) {
        for (Method method : FABRIC_PERMISSIONS_CLASS.getMethods()) {
            if (!method.getName().equals("check")) {
                continue;
            }

            Class<?>[] parameters = method.getParameterTypes();
            if (parameters.length == 3
                    && parameters[0].isAssignableFrom(subjectClass)
                    && parameters[1].equals(String.class)
                    && (parameters[2].equals(int.class) || parameters[2].equals(Integer.class))) {
                return method;
            }
        }

        return null;
    }

    private static Class<?> findFabricPermissionsClass() {
        try {
            return Class.forName("me.lucko.fabric.api.permissions.v0.Permissions");
        } catch (ClassNotFoundException | LinkageError ignored) {
            return null;
        }
    }
}
