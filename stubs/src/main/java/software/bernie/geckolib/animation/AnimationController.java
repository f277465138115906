// Stand-in for GeckoLib 4 AnimationController: asks its predicate each frame which RawAnimation plays.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final T animatable;
    private final String name;
    private final int transitionLength;
    private final AnimationStateHandler<T> stateHandler;
    private RawAnimation currentAnimation;
    private double animationStartTick;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> animationHandler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionLength = transitionTickTime;
        this.stateHandler = animationHandler;
    }

    public String getName() {
        return name;
    }

    public T getAnimatable() {
        return animatable;
    }

    public int getTransitionLength() {
        return transitionLength;
    }

    // Setting the animation already playing keeps it going; null or an empty one stops.
    public void setAnimation(RawAnimation animation) {
        if (animation == null || animation.getAnimationStages().isEmpty()) {
            stop();
        } else if (!animation.equals(currentAnimation)) {
            currentAnimation = animation;
            animationStartTick = Double.NaN;
        }
    }

    public void stop() {
        currentAnimation = null;
    }

    // What plays now, or null when stopped.
    public RawAnimation getCurrentRawAnimation() {
        return currentAnimation;
    }

    // Ticks since the current animation started.
    public double getAnimationTime(double tick) {
        return currentAnimation == null || Double.isNaN(animationStartTick) ? 0 : tick - animationStartTick;
    }

    // One frame: runs the predicate; STOP stops the animation.
    public void process(AnimationState<T> state) {
        state.withController(this);
        if (stateHandler.handle(state) == PlayState.STOP) {
            stop();
        } else if (currentAnimation != null && Double.isNaN(animationStartTick)) {
            animationStartTick = state.getAnimationTick();
        }
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
