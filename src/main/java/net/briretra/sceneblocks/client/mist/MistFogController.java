/*
 * Keeps a 0..1 mist strength that other classes read through getStrength. setActive(true) only
 * raises the target, so strength climbs over end-of-tick updates once register has hooked tick.
 * setActive(false) and reset drop both values to zero at once, so leaving the mist has no
 * fade-out.
 */
package net.briretra.sceneblocks.client.mist;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_3532;

@Environment(EnvType.CLIENT)
public final class MistFogController {
    // 0..1 strength of mist overlay
    private static float strength = 0.0f;
    private static float target = 0.0f;

    // Smooth transition speeds
    private static final float SPEED_IN = 0.14f;   // how fast it appears
    private static final float SPEED_OUT = 0.18f;  // how fast it clears

    private MistFogController() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick());
    }

    public static void setActive(boolean active) {
        if (!active) {
            // snap to 0 when exiting
            strength = 0.0f;
            target = 0.0f;
            return;
        }
        target = 1.0f;
    }

    public static float getStrength() {
        return strength;
    }

    public static void reset() {
        strength = 0.0f;
        target = 0.0f;
    }

    private static void tick() {
        // smooth transition towards the target
        float speed = (target > strength) ? SPEED_IN : SPEED_OUT;
        strength = class_3532.method_16439(speed, strength, target);

        // Snapping lets strength reach exactly 0 and exactly 1; the renderer and particle
        // controller stop on a strength of 0 or less.
        if (strength < 0.001f) strength = 0.0f;
        if (strength > 0.999f) strength = 1.0f;
    }
}
