/*
 * Draws the GeckoLib model of a 2x rock-smash multiblock once, from its anchor part. Nothing is
 * drawn when ClientInvisibility marks the block's position invisible. Non-anchor parts are skipped
 * so the shared model is not repeated.
 */
package net.briretra.sceneblocks.client.renderer;

import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmash2xBlock;
import net.briretra.sceneblocks.block.entity.custom.RockSmash2xBlockEntity;
import net.briretra.sceneblocks.client.ClientInvisibility;
import net.briretra.sceneblocks.client.model.RockSmash2xBlockModel;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class RockSmash2xBlockRenderer extends GeoBlockRenderer<RockSmash2xBlockEntity> {
    public RockSmash2xBlockRenderer(class_5614.class_5615 context) {
        super(new RockSmash2xBlockModel());
    }

    @Override
    public void method_3569(RockSmash2xBlockEntity animatable, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight, int packedOverlay) {

        class_1937 world = animatable.method_10997();
        // When the entity has no world, the client's world is used for the invisibility lookup. If
        // both are null, the check is skipped and drawing goes ahead.
        if (world == null) world = class_310.method_1551().field_1687;
        if (world != null && ClientInvisibility.isInvisible(world, animatable.method_11016())) return;

        if (animatable.method_11010().method_11654(RockWithRockSmash2xBlock.PART) != MultiblockPart2x.ANCHOR) return;

        poseStack.method_22903();
        // The model is shifted one block along x from the anchor. The shift sits inside the
        // method_22903/method_22909 pair so the offset does not carry into later draws.
        poseStack.method_22904(1.0, 0, 0);
        super.method_3569(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
        poseStack.method_22909();
    }
    public static void clearClientState() {
    }
}
