package net.briretra.sceneblocks.util;

import net.minecraft.class_3218;

/**
 * The setting is read from the server's config state on every call, with nothing cached.
 */
public final class StrengthMobDamageRules {
    private StrengthMobDamageRules() {}

    /**
     * Returns true if Strength rocks are allowed to damage mobs/players, as set in the world config.
     */
    public static boolean canDamageMobs(class_3218 world) {
        return SBWorldConfigState.get(world.method_8503()).isStrengthCanDamageMobs();
    }

}
