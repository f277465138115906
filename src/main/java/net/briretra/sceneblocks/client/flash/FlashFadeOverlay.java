package net.briretra.sceneblocks.client.flash;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3532;
import net.minecraft.class_9779;

/**
 * Fullscreen black fade overlay.
 * - Fades to black when fadeIn() is called.
 * - Stays black while held.
 * - Fades out when fadeOut() is called.
 */
@Environment(EnvType.CLIENT)
public final class FlashFadeOverlay {
    /**
     * Current darkness from 0 to 1. It is scaled by MAX_ALPHA only at draw time, so 1 means the
     * darkest the flash gets.
     */
    private static float alpha = 0.0f;
    /**
     * Only ever 0 or 1. It is set by fadeIn/fadeOut and approached by alpha once per client tick.
     */
    private static float target = 0.0f;

    // Tuning knobs
    private static final float SPEED_IN = 0.18f;   // fade to black
    private static final float SPEED_OUT = 0.20f;  // fade back
    private static final float MAX_ALPHA = 0.72f;  // how dark the flash gets (0..1)

    private FlashFadeOverlay() {}

    public static void register() {
        // Tick updates alpha smoothly
        ClientTickEvents.END_CLIENT_TICK.register(client -> tick());

        // Render on top of HUD
        HudRenderCallback.EVENT.register(FlashFadeOverlay::render);
    }

    /**
     * Sets only the goal; alpha climbs over later ticks. Calling it again while fading or held
     * changes nothing.
     */
    public static void fadeIn() {
        target = 1.0f;
    }

    public static void fadeOut() {
        target = 0.0f;
    }

    private static void tick() {
        float speed = (target > alpha) ? SPEED_IN : SPEED_OUT;
        // Each tick moves alpha a speed fraction of the remaining gap toward target. Fading in at
        // 0.18, the gap shrinks by 0.82 per tick, so it takes about 35 ticks to pass 0.999.
        alpha = class_3532.method_16439(speed, alpha, target);

        // Snap tiny values to avoid lingering forever
        if (alpha < 0.001f) alpha = 0.0f;
        // Without these snaps alpha would never reach exactly 0, and render would keep drawing a
        // near-invisible rectangle forever.
        if (alpha > 0.999f) alpha = 1.0f;
    }

    private static void render(class_332 context, class_9779 tickCounter) {
        class_310 client = class_310.method_1551();

        // Skip while the HUD is hidden
        if (client.field_1690.field_1842) return;
        if (client.field_1724 == null) return;

        if (alpha <= 0.0f) return;

        int w = context.method_51421();
        int h = context.method_51443();

        // With alpha at 1, this is 0.72 * 255 = 183.6, which truncates to 183. The value stays
        // within 0..255, so the shift below fits the alpha byte.
        int a = (int) (MAX_ALPHA * alpha * 255.0f);
        int color = (a << 24); // black with alpha

        context.method_25294(0, 0, w, h, color);
    }
}
