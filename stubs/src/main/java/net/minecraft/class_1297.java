// Stand-in for Minecraft 1.21.1 Entity (class_1297): position, velocity, rotation, UUID, box; each tick it touches
// the blocks it is in (onEntityCollision) and the one it stands on (onSteppedOn), as Minecraft does.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    protected class_1937 world;
    private double x, y, z;
    private class_243 velocity = class_243.field_1353;
    private UUID uuid = UUID.randomUUID();
    private boolean onGround;
    private boolean removed;
    private boolean sneaking;
    protected float yaw, pitch;
    protected float width = 0.6f, height = 1.8f;
    public boolean field_6037;

    public class_1297(class_1937 world) { this.world = world; }

    public void setWorld(class_1937 world) { this.world = world; }
    public class_1937 method_37908() { return world; }
    public MinecraftServer method_5682() { return world == null ? null : world.method_8503(); }

    public UUID method_5667() { return uuid; }
    public void setUuid(UUID uuid) { this.uuid = uuid; }

    public void setPosition(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void method_5859(double x, double y, double z) { setPosition(x, y, z); }
    public class_243 method_19538() { return new class_243(x, y, z); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public class_2338 method_24515() { return class_2338.method_49637(x, y, z); }
    public class_238 method_5829() { return new class_238(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2); }
    public double method_5707(class_243 pos) { return method_19538().method_1025(pos); }
    public float getStandingEyeHeight() { return height * 0.85f; }
    public class_243 getEyePos() { return new class_243(x, y + getStandingEyeHeight(), z); }

    public class_243 method_18798() { return velocity; }
    public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }
    public void setVelocity(class_243 v) { velocity = v; }

    public void setRotation(float yaw, float pitch) { this.yaw = yaw; this.pitch = pitch; }

    public class_2350 getHorizontalFacing() { return class_2350.fromRotation(yaw); }

    /**
     * The tickDelta is ignored here, unlike Minecraft, which blends the previous and current
     * rotation by it.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public void method_5702(class_2183.class_2184 anchor, class_243 target) {
        class_243 from = anchor.positionAt(this);
        double dx = target.field_1352 - from.field_1352, dy = target.field_1351 - from.field_1351, dz = target.field_1350 - from.field_1350;
        double h = Math.sqrt(dx * dx + dz * dz);
        pitch = (float) -Math.toDegrees(Math.atan2(dy, h));
        yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90f;
    }

    /**
     * Both give the one sneaking flag; Minecraft's isInSneakingPose checks for the crouching pose
     * instead.
     */
    public boolean method_5715() { return sneaking; }
    public boolean method_18276() { return sneaking; }
    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }
    public boolean method_7325() { return false; }
    public boolean method_5687(int level) { return false; }
    public boolean method_24828() { return onGround; }
    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }
    public void discard() { removed = true; }

    /**
     * Unlike Minecraft, where onGround is set while the entity moves, this stub sets it each tick
     * from whether a thin box just below the entity collides, and never moves the entity by its
     * velocity.
     */
    public void tick() {
        class_238 box = method_5829();
        onGround = world != null && !world.method_8587(this, new class_238(box.field_1323, box.field_1322 - 0.001, box.field_1321, box.field_1320, box.field_1322, box.field_1324));
        checkBlockCollision();
    }

    protected void checkBlockCollision() {
        if (world == null) return;
        class_238 b = method_5829();
        for (class_2338 p : class_2338.iterate(class_3532.method_15357(b.field_1323 + 1e-5), class_3532.method_15357(b.field_1322 + 1e-5),
                class_3532.method_15357(b.field_1321 + 1e-5), class_3532.method_15357(b.field_1320 - 1e-5),
                class_3532.method_15357(b.field_1325 - 1e-5), class_3532.method_15357(b.field_1324 - 1e-5)))
            world.method_8320(p).onEntityCollision(world, p, this);
        if (onGround) {
            class_2338 below = class_2338.method_49637(x, y - 0.2, z);
            class_2680 state = world.method_8320(below);
            state.method_26204().method_9591(world, below, state, this);
        }
    }
}
