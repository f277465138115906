// Stand-in for Minecraft 1.21.1 RenderTickCounter (class_9779): the partial tick of the frame being drawn.
package net.minecraft;

public class class_9779 {
    public static final class_9779 ZERO = new class_9779(0.0f);
    public static final class_9779 ONE = new class_9779(1.0f);
    private final float tickDelta;

    public class_9779(float tickDelta) {
        this.tickDelta = tickDelta;
    }

    public float getTickDelta(boolean ignoreFreeze) {
        return tickDelta;
    }
}
