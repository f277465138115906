// Stand-in for GeckoLib 4 GeoItemRenderer: animates an item and records what it would draw with launcher.Log.draw.
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_7923;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 {
    protected final GeoModel<T> model;

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    // BuiltinModelItemRenderer.render without the transformation mode. One animation instance per item.
    @Override
    @SuppressWarnings("unchecked")
    public void render(class_1799 stack, class_4587 poseStack, class_4597 bufferSource, int packedLight, int packedOverlay) {
        T animatable = (T) stack.method_7909();
        String frame = model.prepareFrame(animatable, Long.MAX_VALUE);
        launcher.Log.draw(frame + " item " + class_7923.field_41178.method_10221(animatable));
    }
}
