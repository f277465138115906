// Stand-in for Minecraft 1.21.1 AbstractBlock (class_4970): the overridable block behaviour with vanilla defaults.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    protected abstract MapCodec<? extends class_2248> method_53969();

    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> factory) {
        return new MapCodec<>(settings -> factory.apply((class_2251) settings));
    }

    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return class_259.method_1077();
    }

    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_259.method_1073();
    }

    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.hasBlockEntity() && !state.method_27852(newState.method_26204())) world.removeBlockEntity(pos);
    }

    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    /**
     * Vanilla returns 0.2 for states whose shape is a full cube; this stub decides by the opaque
     * setting alone.
     */
    protected float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        return settings.opaque ? 0.2f : 1.0f;
    }

    /**
     * Vanilla requires a non-full-cube outline shape and an empty fluid state; this stub only
     * inverts the opaque setting.
     */
    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return !settings.opaque;
    }

    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
    }

    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    protected class_9062 method_55765(class_1799 stack, class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_1268 hand, class_3965 hit) {
        return class_9062.field_47731;
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    /** Stand-in for AbstractBlock.Settings (class_2251). */
    public static class class_2251 {
        boolean opaque = true;
        boolean collidable = true;

        public static class_2251 method_9630(class_4970 block) {
            class_2251 s = new class_2251();
            s.opaque = block.settings.opaque;
            s.collidable = block.settings.collidable;
            return s;
        }

        public static class_2251 create() { return new class_2251(); }

        public class_2251 method_22488() { opaque = false; return this; }

        public class_2251 noCollision() { collidable = false; opaque = false; return this; }
    }
}
