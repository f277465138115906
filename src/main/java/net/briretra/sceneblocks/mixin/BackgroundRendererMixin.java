/*
 * Client mixin that runs after the vanilla fog setup and, while mist strength from
 * MistFogController is above zero, tints the fog colour slightly for two fog types and, for the
 * first of them, draws fog start and end closer to the camera. Strength is read on every call and
 * clamped to 0..1 as t.
 */
package net.briretra.sceneblocks.mixin;

import com.mojang.blaze3d.systems.RenderSystem;

import net.briretra.sceneblocks.client.mist.MistFogController;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_3532;
import net.minecraft.class_4184;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_758.class)
public class BackgroundRendererMixin {

    @Inject(
            method = "method_3211(Lnet/minecraft/class_4184;Lnet/minecraft/class_758$class_4596;FZF)V",
            at = @At("TAIL")
    )
    private static void sceneblocks$applyMistFog(class_4184 camera, class_758.class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta, CallbackInfo ci) {

        float s = MistFogController.getStrength();
        if (s <= 0f) return;

        // Only adjust the terrain and sky fog passes
        if (fogType != class_758.class_4596.field_20946 && fogType != class_758.class_4596.field_20945) {
            return;
        }

        // Map 0..1 => visual 0..1
        float t = class_3532.method_15363(s, 0f, 1f);

        // Slight tint fade (barely perceptible)
        float k = class_3532.method_15363(t * 0.10f, 0f, 0.10f);
        // The tint weight k tops out at 0.10, so at full strength red is interpolated from 1.0
        // only a tenth of the way toward 0.9137, giving about 0.991.
        float r = class_3532.method_16439(k, 1.0F, 0.9137F);
        float g = class_3532.method_16439(k, 1.0F, 0.9333F);
        float b = class_3532.method_16439(k, 1.0F, 0.9490F);
        RenderSystem.setShaderFogColor(r, g, b);

        // Increase fog density smoothly: pull start closer + end closer
        if (fogType == class_758.class_4596.field_20946) {
            // End distance is capped at 64, then interpolated from 80% of that toward 18 as t
            // rises, while start goes from 10 down to -3.
            float baseEnd = Math.min(viewDistance, 64.0f);

            float fogStart = class_3532.method_16439(t, 10.0f, -3.0f);
            float fogEnd = class_3532.method_16439(t, baseEnd * 0.80f, 18.0f);

            // Keeps at least 6 blocks between start and end: at t = 0 with a view distance of 16,
            // end would be 12.8, under start 10 + 6, so it becomes 16.
            if (fogEnd < fogStart + 6.0f) fogEnd = fogStart + 6.0f;

            RenderSystem.setShaderFogStart(fogStart);
            RenderSystem.setShaderFogEnd(fogEnd);
        }
    }
}
