/*
 * Animates the rock-smash block with GeckoLib. The one controller registered in
 * registerControllers calls predicate, which always selects IDLE and returns CONTINUE. The
 * singleton cache keeps this entity's animation data, and getTick feeds the shared render tick.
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
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.RenderUtil;

/**
 * Block entity for ROCKSMASH. It saves no data of its own and only drives a GeckoLib idle animation.
 */
public class RockSmashBlockEntity extends class_2586 implements GeoBlockEntity {

    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    private static final RawAnimation IDLE =
            RawAnimation.begin().thenPlay("idle");


    /**
     * Binds to ROCKSMASH_BE, which must be initialized when the first entity is built. Reading it
     * here triggers SBBlockEntities' static setup if that has not run yet.
     */
    public RockSmashBlockEntity(class_2338 pos, class_2680 state) {
        super(SBBlockEntities.ROCKSMASH_BE, pos, state);
    }


    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The transition is 0 ticks, so IDLE starts without blending.
        controllers.add(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    private PlayState predicate(AnimationState<RockSmashBlockEntity> state) {
        state.getController().setAnimation(IDLE);
        return PlayState.CONTINUE;
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Override
    public double getTick(Object blockEntity) {
        // Ignores its argument, so all rock-smash entities animate on one shared clock.
        return RenderUtil.getCurrentTick();
    }
}
