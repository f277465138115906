/*
 * Plays the idle animation on a 2x rock-smash block through GeckoLib. registerControllers adds one
 * controller whose callback sets IDLE and keeps it running, the cache holds this entity's
 * animation data, and getTick supplies the time base.
 */
package net.briretra.sceneblocks.block.entity.custom;

import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Same idle-only animation as RockSmashBlockEntity, bound to ROCKSMASH_2X_BE. It has no saved state.
 */
public class RockSmash2xBlockEntity extends class_2586 implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);

    /**
     * Static, so all instances share one RawAnimation built once when the class loads.
     */
    private static final RawAnimation IDLE = RawAnimation.begin().thenPlay("idle");

    public RockSmash2xBlockEntity(class_2338 pos, class_2680 state) {
        super(SBBlockEntities.ROCKSMASH_2X_BE, pos, state);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A transition of 0 means there is no blend into IDLE. The callback runs whenever GeckoLib
        // evaluates the controller and answers CONTINUE, so this callback never stops the
        // animation.
        controllers.add(new AnimationController<>(this, "controller", 0, state -> {
            state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object blockEntity) {
        // The blockEntity argument is ignored, so every instance reads the same global tick.
        return RenderUtil.getCurrentTick();
    }
}
