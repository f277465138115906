// Stand-in for GeckoLib 4 AnimationController: asks its predicate each frame which RawAnimation plays.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.name = name;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    // Null or an empty animation stops.
    public void setAnimation(RawAnimation animation) {
        currentAnimation = animation == null || animation.getAnimationStages().isEmpty() ? null : animation;
    }

    // What plays now, or null when stopped.
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    // One frame: runs the predicate; STOP stops the animation.
    public void process(AnimationState<T> state) {
        state.withController(this);
        if (stateHandler.handle(state) == PlayState.STOP) currentAnimation = null;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
