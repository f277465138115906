// Stand-in for Minecraft 1.21.1 BackgroundRenderer (class_758): sets the frame's fog colour and the fog range for a
// render pass through RenderSystem, then runs the mixins attached at its TAIL.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_758 {
    /** render: the frame's fog colour, the clear daytime sky's, darkened to black under Blindness; applied before the passes. */
    public static void render(class_4184 camera) {
        boolean blind = camera.getFocusedEntity() instanceof class_1309 living && living.method_6059(class_1294.field_5919);
        if (blind) RenderSystem.setShaderFogColor(0.0f, 0.0f, 0.0f);
        else RenderSystem.setShaderFogColor(0.7529f, 0.8471f, 1.0f);
    }

    /** applyFog */
    public static void method_3211(class_4184 camera, class_4596 fogType, float viewDistance, boolean thickFog, float tickDelta) {
        float start;
        float end;
        class_1297 entity = camera.getFocusedEntity();
        if (entity instanceof class_1309 living && living.method_6059(class_1294.field_5919)) {
            // Blindness (effect of a second or more left): fog closes in to 5 blocks.
            float f = 5.0f;
            start = fogType == class_4596.field_20945 ? 0.0f : f * 0.25f;
            end = fogType == class_4596.field_20945 ? f * 0.8f : f;
        } else if (fogType == class_4596.field_20945) {
            start = 0.0f;
            end = viewDistance;
        } else if (thickFog) {
            start = viewDistance * 0.05f;
            end = Math.min(viewDistance, 192.0f) * 0.5f;
        } else {
            float f = class_3532.method_15363(viewDistance / 10.0f, 4.0f, 64.0f);
            start = viewDistance - f;
            end = viewDistance;
        }
        RenderSystem.setShaderFogStart(start);
        RenderSystem.setShaderFogEnd(end);
        launcher.Mixins.tail(class_758.class, "method_3211(Lnet/minecraft/class_4184;Lnet/minecraft/class_758$class_4596;FZF)V",
                camera, fogType, viewDistance, thickFog, tickDelta);
    }

    /** FogType */
    public enum class_4596 {
        /** FOG_SKY */
        field_20945,
        /** FOG_TERRAIN */
        field_20946
    }
}
