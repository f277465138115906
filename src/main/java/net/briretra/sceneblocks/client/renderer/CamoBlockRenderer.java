/*
 * Draws a camo block entity as some other block state. That state is the entity's mimic state when
 * one is set and does not report method_26215. Otherwise it is a visual variant for gate and reset
 * blocks, or the block's own state. The chosen state is drawn through the client's block renderer
 * into the layer it selects.
 */
package net.briretra.sceneblocks.client.renderer;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.entity.custom.camo.CamoBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4696;
import net.minecraft.class_5614;
import net.minecraft.class_5819;
import net.minecraft.class_776;
import net.minecraft.class_827;

@Environment(EnvType.CLIENT)
public class CamoBlockRenderer implements class_827<CamoBlockEntity> {

    public CamoBlockRenderer(class_5614.class_5615 ctx) {
    }

    @Override
    public void method_3569(CamoBlockEntity entity, float tickDelta, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        // Without a world there is nothing to pass to the block renderer, so nothing is drawn.
        if (entity.method_10997() == null) return;

        class_2680 imitatedState = entity.getMimicState();

        if (imitatedState == null || imitatedState.method_26215()) {
            class_2680 rawState = entity.method_11010();

            // Without a mimic state, gate and reset blocks show their visual variant.
            if (rawState.method_27852(SBBlocks.GATE_BLOCK)) {
                imitatedState = SBBlocks.GATE_BLOCK_VISUAL.method_9564();
            }
            else if (rawState.method_27852(SBBlocks.RESET_BLOCK)) {
                imitatedState = SBBlocks.RESET_BLOCK_VISUAL.method_9564();
            }
            else {
                // Any other block with no mimic state draws as itself.
                imitatedState = rawState;
            }

        }

        class_1937 world = entity.method_10997();
        class_2338 pos = entity.method_11016();

        poseStack.method_22903();
        class_776 blockRenderer = class_310.method_1551().method_1541();

        // The layer comes from the imitated state, not from the camo block, so the imitated
        // block's layer decides which buffer receives the geometry.
        class_1921 layer = class_4696.method_23679(imitatedState);
        class_4588 buffer = bufferSource.getBuffer(layer);

        // The random source is seeded from the imitated state and position. The same block at the
        // same spot therefore gets the same seed every frame, and its drawing stays the same
        // between frames.
        long seed = imitatedState.method_26190(pos);
        class_5819 random = class_5819.method_43049(seed);

        blockRenderer.method_3355(imitatedState, pos, world, poseStack, buffer, false, random);

        poseStack.method_22909();
    }
}
