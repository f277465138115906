/*
 * Registers a HUD callback that covers the whole screen with a pale tint whose opacity follows
 * MistFogController.getStrength. It draws nothing while the client or its field_1724 is null, or
 * while the strength is zero.
 */
package net.briretra.sceneblocks.client.mist;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class MistOverlayRenderer {
    private MistOverlayRenderer() {}

    public static void register() {
        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            class_310 client = class_310.method_1551();
            if (client == null || client.field_1724 == null) return;

            float s = MistFogController.getStrength();
            if (s <= 0.0f) return;

            int w = drawContext.method_51421();
            int h = drawContext.method_51443();

            // Alpha range (0..~82)
            int alpha = (int) (Math.min(1.0f, s) * 82f);

            // Small strengths round down to nothing: s=0.01 gives 0.82, cast to 0, so it returns;
            // s=1 gives 82 (0x52), so argb is 0x52E9EEF2.
            if (alpha <= 0) return;

            // Color: near-white with a tiny blue tint (RGB)
            int rgb = 0x00E9EEF2;

            int argb = (alpha << 24) | rgb;

            drawContext.method_25294(0, 0, w, h, argb);
        });
    }
}
