/*
 * Renders a small tree block entity with its GeckoLib model, rotated by the block's FACING. The
 * render is skipped for positions ClientInvisibility reports invisible, which the invisible-tree
 * packets add to. It is also skipped for SIDE parts, so one model stands for the whole multiblock.
 */
package net.briretra.sceneblocks.client.renderer;

import net.briretra.sceneblocks.block.custom.SmallTreeBlock;
import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.briretra.sceneblocks.client.ClientInvisibility;
import net.briretra.sceneblocks.client.model.SmallTreeBlockModel;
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
public class SmallTreeBlockRenderer extends GeoBlockRenderer<SmallTreeBlockEntity> {
    public SmallTreeBlockRenderer(class_5614.class_5615 context) {
        super(new SmallTreeBlockModel());
    }

    @Override
    public void method_3569(SmallTreeBlockEntity animatable, float partialTick, class_4587 poseStack,
                       class_4597 bufferSource, int packedLight, int packedOverlay) {

        class_1937 world = animatable.method_10997();
        // Falls back to the client's world when the entity has none. Only if both are missing does
        // drawing proceed without the invisibility check.
        if (world == null) world = class_310.method_1551().field_1687;
        if (world != null && ClientInvisibility.isInvisible(world, animatable.method_11016())) return;

        // Skip side blocks - only render anchor
        if (animatable.method_11010().method_11654(SmallTreeBlock.PART) == SmallTreeBlock.MultiblockPart.SIDE) return;

        // Apply rotation based on facing
        class_2350 facing = animatable.method_11010().method_11654(SmallTreeBlock.FACING);
        applyRotation(poseStack, facing);

        // The rotation is still on poseStack when super draws, so the GeckoLib model is drawn in
        // the rotated frame.
        super.method_3569(animatable, partialTick, poseStack, bufferSource, packedLight, packedOverlay);
    }

    /**
     * The pivot is the block centre at (0.5, 0, 0.5) in the entity's local frame. Example: the
     * facing constant field_11034 turns the model 90 degrees around class_7833.field_40716 about
     * that centre. A facing outside the four cases gets no rotation, and the two translations undo
     * each other.
     */
    private void applyRotation(class_4587 poseStack, class_2350 facing) {
        // Translate to center of the block for rotation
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
