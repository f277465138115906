package net.briretra.sceneblocks.client.mist;

import java.util.Collections;
import java.util.List;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

/**
 * Draws the outline of every synced mist box in the world render pass, in the mist colour.
 */
@Environment(EnvType.CLIENT)
public final class MistVolumeRenderer {
    /**
     * Replaced wholesale by setAreas, like MistClientBoxes, so a frame always reads one snapshot.
     */
    private static volatile List<class_238> areas = Collections.emptyList();

    private MistVolumeRenderer() {}

    public static void register() {
        WorldRenderEvents.AFTER_TRANSLUCENT.register(MistVolumeRenderer::render);
    }

    public static void setAreas(List<class_238> boxes) {
        areas = boxes == null ? Collections.emptyList() : List.copyOf(boxes);
    }

    private static void render(WorldRenderContext context) {
        List<class_238> boxes = areas;
        if (boxes.isEmpty()) return;
        class_243 cam = context.camera().method_19326();
        class_4587 matrices = context.matrixStack();
        class_4588 lines = context.consumers().getBuffer(class_1921.method_23594());
        matrices.method_22903();
        // World coordinates relative to the camera, as the world pass draws them.
        matrices.method_22904(-cam.field_1352, -cam.field_1351, -cam.field_1350);
        for (class_238 box : boxes) {
            // E9EEF2, the colour the mist overlay and fog fade toward.
            class_761.method_22982(matrices, lines, box, 0.9137f, 0.9333f, 0.9490f, 0.6f);
        }
        matrices.method_22909();
    }
}
