// Stand-in for GeckoLib 4 PlayState: a predicate's answer.
package software.bernie.geckolib.animation;

public enum PlayState {
    CONTINUE,
    STOP
}
