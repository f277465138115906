// Stand-in for Minecraft 1.21.1 MatrixStack (class_4587): a stack of pose matrices; keeps translation and yaw
// so renderers can report where and how rotated they draw.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.add(new Matrix4f());
    }

    /** push */
    public void method_22903() {
        stack.addLast(new Matrix4f(stack.getLast()));
    }

    /** pop */
    public void method_22909() {
        if (stack.size() == 1) throw new IllegalStateException("MatrixStack pop without push");
        stack.removeLast();
    }

    /** translate */
    public void method_22904(double x, double y, double z) {
        stack.getLast().translate((float) x, (float) y, (float) z);
    }

    /** multiply */
    public void method_22907(Quaternionf rotation) {
        stack.getLast().rotate(rotation);
    }

    /** True when every push was popped. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }

    public Matrix4f getPositionMatrix() {
        return stack.getLast();
    }

    /** Current translation (where the model origin ends up). */
    public Vector3f translation() {
        return stack.getLast().getTranslation(new Vector3f());
    }

    /** Current rotation about the Y axis in degrees, 0 up to (not including) 360, rounded to 0.01. */
    public float yawDegrees() {
        Vector3f x = stack.getLast().transformDirection(new Vector3f(1, 0, 0));
        double deg = Math.toDegrees(Math.atan2(-x.z, x.x));
        deg = Math.round(deg * 100) / 100.0;
        if (deg < 0) deg += 360;
        return deg >= 360 ? 0f : (float) deg;
    }
}
