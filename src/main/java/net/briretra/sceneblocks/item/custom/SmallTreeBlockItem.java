/*
 * Makes the small-tree block item a GeckoLib animatable item. The constructor registers it as a
 * synced singleton animatable, the instance cache is built around this one item object, and the
 * renderer is taken from a static holder shared by every instance. Its only animation controller
 * never plays anything.
 */
package net.briretra.sceneblocks.item.custom;

import java.util.function.Consumer;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

import org.apache.commons.lang3.mutable.MutableObject;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.animatable.client.GeoRenderProvider;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;

public class SmallTreeBlockItem extends class_1747 implements GeoItem {

    /**
     * Public so other code can set the renderer provider; createGeoRenderer passes whatever it
     * holds at that moment, which is null until something sets it.
     */
    public static final MutableObject<GeoRenderProvider> renderProviderHolder = new MutableObject<>();
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    public SmallTreeBlockItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public void createGeoRenderer(Consumer<GeoRenderProvider> consumer) {
        consumer.accept(renderProviderHolder.getValue());
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Zero transition time and a handler that always returns STOP, so the model is drawn
        // without a running animation.
        controllers.add(
                new AnimationController<>(this, "controller", 0, (AnimationState<SmallTreeBlockItem> state) -> PlayState.STOP)
        );
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
