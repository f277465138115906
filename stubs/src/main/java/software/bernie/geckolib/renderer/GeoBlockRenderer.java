// Stand-in for GeckoLib 4 GeoBlockRenderer: animates a block entity, turns it to its facing and records what
// it would draw with launcher.Log.draw (net yaw of the pose stack, split into the caller's part and its own).
package software.bernie.geckolib.renderer;

import java.util.Map;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_827;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoBlockRenderer<T extends class_2586 & GeoAnimatable> implements class_827<T> {
    protected final GeoModel<T> model;

    public GeoBlockRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public void method_3569(T animatable, float partialTick, class_4587 poseStack, class_4597 bufferSource,
                            int packedLight, int packedOverlay) {
        class_2338 pos = animatable.method_11016();
        String frame = model.prepareFrame(animatable, pos.method_10063());
        class_2350 facing = getFacing(animatable);
        float before = poseStack.yawDegrees(); // what the caller (the mod's renderer) already turned
        poseStack.method_22903();
        poseStack.method_22904(0.5, 0, 0.5);
        rotateBlock(facing, poseStack);
        poseStack.method_22904(-0.5, 0, -0.5);
        // Where the block centre ends up, against the block's own centre: a shift the caller applied.
        Vector3f shift = poseStack.getPositionMatrix().transformPosition(new Vector3f(0.5f, 0, 0.5f))
                .sub(pos.method_10263() + 0.5f, pos.method_10264(), pos.method_10260() + 0.5f);
        launcher.Log.draw(frame + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260()
                + (shift.length() < 0.001f ? "" : " shifted " + num(shift.x) + " " + num(shift.y) + " " + num(shift.z))
                + " rot " + num(poseStack.yawDegrees()) + " (renderer " + num(before) + " + geckolib " + rotationName(facing) + ")");
        poseStack.method_22909();
    }

    private static String num(float v) {
        float r = Math.round(v * 100) / 100f;
        return r == (int) r ? String.valueOf((int) r) : String.valueOf(r);
    }

    // The block's "facing" property (Minecraft matches properties by name and values, so a block's own facing
    // property counts as the standard one); NORTH without one.
    protected class_2350 getFacing(T animatable) {
        class_2680 state = animatable.method_11010();
        if (state != null) {
            for (Map.Entry<class_2769<?>, Comparable<?>> entry : state.getEntries().entrySet()) {
                if (entry.getKey().getName().equals("facing") && entry.getValue() instanceof class_2350 facing) return facing;
            }
        }
        return class_2350.field_11043;
    }

    // Turns a north-facing model to face the given way (about Y, or about X for up and down).
    protected void rotateBlock(class_2350 facing, class_4587 poseStack) {
        Integer yaw = yawDegrees(facing);
        float radians = (float) Math.toRadians(yaw != null ? yaw : facing == class_2350.field_11036 ? 90 : -90);
        poseStack.method_22907(yaw != null ? new Quaternionf().rotationY(radians) : new Quaternionf().rotationX(radians));
    }

    // Degrees about Y for a horizontal facing, null for up and down.
    protected static Integer yawDegrees(class_2350 facing) {
        return switch (facing) {
            case field_11043 -> 0;
            case field_11034 -> 270;
            case field_11035 -> 180;
            case field_11039 -> 90;
            default -> null;
        };
    }

    private static String rotationName(class_2350 facing) {
        Integer yaw = yawDegrees(facing);
        return yaw != null ? String.valueOf(yaw) : facing == class_2350.field_11036 ? "x90" : "x-90";
    }
}
