// Stand-in for Minecraft 1.21.1 FallingBlockEntity (class_1540): falls with gravity and lands as its block on the
// first position whose block below it cannot fall through.
package net.minecraft;

public class class_1540 extends class_1297 {
    private class_2680 state;

    private class_1540(class_1937 world, double x, double y, double z, class_2680 state) {
        super(world);
        this.state = state;
        this.width = 0.98f;
        this.height = 0.98f;
        setPosition(x, y, z);
    }

    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 e = new class_1540(world, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, state);
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
        world.spawnEntity(e);
        return e;
    }

    public class_2680 method_6962() { return state; }

    @Override
    public void tick() {
        class_243 v = method_18798().method_1031(0, -0.04, 0);
        setVelocity(v.method_1021(0.98));
        double newY = method_23318() + v.field_1351;
        class_2338 feet = class_2338.method_49637(method_23317(), newY, method_23321());
        class_2680 under = world.method_8320(feet);
        if (newY < world.getBottomY()) { discard(); return; }
        // Always places the block above the first one it cannot fall through; Minecraft first
        // checks that the spot can take it, else drops it as an item.
        if (!class_2346.method_10128(under)) {
            class_2338 landing = feet.method_10084();
            world.method_8652(landing, state, 3);
            launcher.Log.line("falling block landed " + state + " at " + landing.method_10263() + " " + landing.method_10264() + " " + landing.method_10260());
            if (state.method_26204() instanceof class_2346 fb) fb.onLanding(world, landing, state, under, this);
            discard();
            return;
        }
        setPosition(method_23317(), newY, method_23321());
    }
}
