/*
 * Draws a rock-smash block's GeckoLib model turned to match its FACING. Rendering stops early when
 * ClientInvisibility lists the position. SIDE parts of the multiblock draw nothing, so the model
 * comes only from non-SIDE parts.
 */
package net.briretra.sceneblocks.client.renderer;

import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmashBlock;
import net.briretra.sceneblocks.block.entity.custom.RockSmashBlockEntity;
import net.briretra.sceneblocks.client.ClientInvisibility;
import net.briretra.sceneblocks.client.model.RockSmashBlockModel;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_7833;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

@Environment(EnvType.CLIENT)
public class RockSmashBlockRenderer extends GeoBlockRenderer<RockSmashBlockEntity> {
    public RockSmashBlockRenderer(class_5614.class_5615 context) {
        super(new RockSmashBlockModel());
    }

    @Override
    public void method_3569(RockSmashBlockEntity animatable, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight, int packedOverlay) {

        class_1937 world = animatable.method_10997();
        // If the entity has no world, the client's world stands in for the lookup; with neither,
        // invisibility is not checked at all.
        if (world == null) world = class_310.method_1551().field_1687;
        if (world != null && ClientInvisibility.isInvisible(world, animatable.method_11016())) return;

        if (animatable.method_11010().method_11654(RockWithRockSmashBlock.PART) == RockWithRockSmashBlock.MultiblockPart.SIDE) return;

        // Apply rotation based on facing
        class_2350 facing = animatable.method_11010().method_11654(RockWithRockSmashBlock.FACING);
        applyRotation(poseStack, facing);

        super.method_3569(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * Rotates the pose about the point (0.5, 0, 0.5), around class_7833.field_40716, rather than
     * about the block's origin corner. It does this by translating to that point, rotating, and
     * translating back. Each of the four facing constants maps to 0, 90, 180 or 270 degrees. Any
     * other facing leaves only the two translations, which cancel out.
     */
    private void applyRotation(class_4587 poseStack, class_2350 facing) {
        // Translate to center of block model for rotation
        poseStack.method_22904(0.5, 0, 0.5);

        switch (facing) {
            case field_11043 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(0));
            case field_11034 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(90));
            case field_11035 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(180));
            case field_11039 -> poseStack.method_22907(class_7833.field_40716.rotationDegrees(270));
        }

        // Translate back
        poseStack.method_22904(-0.5, 0, -0.5);
    }
    public static void clearClientState() {
    }
}
