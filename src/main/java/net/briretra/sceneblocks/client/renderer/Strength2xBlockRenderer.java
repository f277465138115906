/*
 * Draws the GeckoLib model of a 2x strength multiblock from its anchor part only, shifted one
 * block along x. Unlike the rock and tree renderers, it consults no invisibility list, so it draws
 * whenever the anchor is rendered.
 */
package net.briretra.sceneblocks.client.renderer;

import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.rock.Strength2xBlock;
import net.briretra.sceneblocks.block.entity.custom.Strength2xBlockEntity;
import net.briretra.sceneblocks.client.model.Strength2xBlockModel;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class Strength2xBlockRenderer extends GeoBlockRenderer<Strength2xBlockEntity> {
    public Strength2xBlockRenderer(class_5614.class_5615 context) {
        super(new Strength2xBlockModel());
    }

    @Override
    public void method_3569(Strength2xBlockEntity animatable, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight, int packedOverlay) {

        // Every non-anchor part returns here, so the multiblock's model is drawn once.
        if (animatable.method_11010().method_11654(Strength2xBlock.PART) != MultiblockPart2x.ANCHOR) return;

        poseStack.method_22903();
        // The x shift sits between method_22903 and method_22909, so poseStack is back to its
        // prior state for whatever renders next.
        poseStack.method_22904(1.0, 0, 0);
        super.method_3569(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        poseStack.method_22909();
    }
    public static void clearClientState() {
    }
}
