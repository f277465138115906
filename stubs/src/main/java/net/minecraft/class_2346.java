// Stand-in for Minecraft 1.21.1 FallingBlock (class_2346): with nothing solid below, the block becomes a falling
// block entity (two ticks after it is placed or a neighbour changes).
package net.minecraft;

public abstract class class_2346 extends class_2248 {
    protected class_2346(class_2251 settings) { super(settings); }

    public static boolean method_10128(class_2680 state) {
        return state.method_26215() || state.method_26164(class_3481.field_15479);
    }

    @Override
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        world.scheduleBlockTick(pos, this, 2);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        world.scheduleBlockTick(pos, this, 2);
    }

    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        if (method_10128(world.method_8320(pos.method_10074())) && pos.method_10264() > world.getBottomY()) {
            class_1540.method_40005(world, pos, state);
        }
    }

    public void onLanding(class_1937 world, class_2338 pos, class_2680 fallingState, class_2680 currentStateInPos, class_1540 entity) {
    }
}
