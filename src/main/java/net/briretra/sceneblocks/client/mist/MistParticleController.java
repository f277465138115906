/*
 * Spawns mist particles at the end of each client tick while MistFogController reports a positive
 * strength and the player stands inside a box from MistClientBoxes. Each tick adds a body of fog
 * puffs and a denser drifting layer, both kept inside the box's inset bounds. Every tenth counted
 * tick it also adds an edge puff on the upwind face. All velocities share a wind direction that
 * turns with world.method_8510() and swells on a shorter cycle.
 */
package net.briretra.sceneblocks.client.mist;

import java.util.List;
import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class MistParticleController {
    private static final Random RANDOM = new Random();
    /**
     * Counts ticks with positive strength and paces the edge puffs.
     */
    private static int tickCounter = 0;

    private MistParticleController() {}

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(MistParticleController::tick);
    }

    public static void reset() {
        tickCounter = 0;
    }

    private static void tick(class_310 client) {
        if (client == null) return;
        if (client.field_1724 == null) return;
        class_638 world = client.field_1687;
        if (world == null) return;

        float strength = MistFogController.getStrength();
        // Zeroing here restarts the ten-tick edge cadence on each re-entry.
        if (strength <= 0.0f) {
            tickCounter = 0;
            return;
        }

        // The count rises before the box lookup, so ticks outside every box still advance the
        // cadence.
        tickCounter++;

        // Choose a "current" active box (player is evaluated against it)
        MistClientBoxes.Box active = findActiveBox(client.field_1724.method_23317(), client.field_1724.method_23318(), client.field_1724.method_23321());
        // Strength can be positive while the player is outside all boxes; then nothing spawns.
        if (active == null) return;

        // Inset bounds so particles feel inside the cube and don't pop out at corners
        double minX = active.minX() + 0.20;
        // Box maxima are inclusive block coordinates, so +1.00 reaches the far face before the
        // 0.20 inset; minX=10, maxX=12 gives 10.2..12.8.
        double maxX = active.maxX() + 1.00 - 0.20;
        double minY = active.minY() + 0.20;
        double maxY = active.maxY() + 1.00 - 0.20;
        double minZ = active.minZ() + 0.20;
        double maxZ = active.maxZ() + 1.00 - 0.20;

        // Center the fog around the player, but keep it clamped into the box
        double px = client.field_1724.method_23317();
        double py = client.field_1724.method_23318();
        double pz = client.field_1724.method_23321();

        // Wind: time-driven + gentle gusts
        float windAngle = (world.method_8510() % 2400L) / 2400.0f * (float)(Math.PI * 2.0);
        // A value of 600 from method_8510() gives an angle of π/2, so baseWindX≈0 and
        // baseWindZ=0.016.
        double baseWindX = Math.cos(windAngle) * 0.016;
        double baseWindZ = Math.sin(windAngle) * 0.016;

        // gust swings between 0.10 and 1.00 every 200 ticks, so the wind is 1.35 to 2.25 times the
        // base.
        double gust = 0.55 + 0.45 * Math.sin((world.method_8510() % 200L) / 200.0 * Math.PI * 2.0);
        double windX = baseWindX * (1.25 + gust);
        double windZ = baseWindZ * (1.25 + gust);

        // Gives 6 puffs, 10 above 0.55 strength and 16 above 0.75.
        int puffCount = 6 + (strength > 0.55f ? 4 : 0) + (strength > 0.75f ? 6 : 0);

        // 1) Toxic fog puffs (main body)
        for (int i = 0; i < puffCount; i++) {
            // Aims within 7 blocks of the player horizontally and 0.8±1.6 above the feet.
            double x = sampleAround(px, 7.0, minX, maxX);
            double z = sampleAround(pz, 7.0, minZ, maxZ);
            double y = sampleAround(py + 0.8, 1.6, minY, maxY);

            double vx = windX + (RANDOM.nextDouble() * 0.008 - 0.004);
            double vz = windZ + (RANDOM.nextDouble() * 0.008 - 0.004);
            double vy = 0.0012 + (RANDOM.nextDouble() * 0.0024 - 0.0012);

            world.method_8406(class_2398.field_23956, x, y, z, vx, vy, vz);
        }

        // 2) Spores that drift across (tracer layer)
        int driftCount = 22 + (strength > 0.65f ? 12 : 0) + (strength > 0.85f ? 18 : 0);
        // Gives 22 spores, 34 above 0.65 strength and 52 above 0.85.
        for (int i = 0; i < driftCount; i++) {
            // These bounds shrink further; in a box one block high, minY+0.40 exceeds maxY−0.40,
            // and the fallback in sampleAround then picks between the crossed bounds.
            double x = sampleAround(px, 9.0, minX + 0.20, maxX - 0.20);
            double z = sampleAround(pz, 9.0, minZ + 0.20, maxZ - 0.20);
            double y = sampleAround(py + 0.7, 2.0, minY + 0.40, maxY - 0.40);

            double vx = windX * 1.65 + (RANDOM.nextDouble() * 0.016 - 0.008);
            double vz = windZ * 1.65 + (RANDOM.nextDouble() * 0.016 - 0.008);
            double vy = 0.0018 + (RANDOM.nextDouble() * 0.0032 - 0.0016);

            world.method_8406(class_2398.field_23956, x, y, z, vx, vy, vz);
        }

        // 3) Edge leak puffs every N ticks
        if (tickCounter % 10 == 0) {
            // choose entry edge based on dominant drift axis (prevents corner spawn)
            boolean useX = Math.abs(windX) >= Math.abs(windZ);

            // These lines run every tenth counted tick; equal wind components choose the X faces.
            double x, z;
            // Spawning on the face the wind blows from lets puffs drift inward; positive windX
            // picks minX.
            if (useX) {
                // drift along X => spawn on min/max X
                x = (windX >= 0) ? (minX + 0.05) : (maxX - 0.05);
                z = minZ + (RANDOM.nextDouble() * (maxZ - minZ));
            } else {
                // drift along Z => spawn on min/max Z
                z = (windZ >= 0) ? (minZ + 0.05) : (maxZ - 0.05);
                x = minX + (RANDOM.nextDouble() * (maxX - minX));
            }

            // y starts between py−0.2 and py+1.0 and is passed with the inner bounds minY+0.25 and
            // maxY−0.25.
            double y = class_3532.method_15350(py + (RANDOM.nextDouble() * 1.2 - 0.2), minY + 0.25, maxY - 0.25);

            double vx = windX * 0.65 + (RANDOM.nextDouble() * 0.006 - 0.003);
            double vz = windZ * 0.65 + (RANDOM.nextDouble() * 0.006 - 0.003);
            double vy = 0.0006 + RANDOM.nextDouble() * 0.0012;

            world.method_8406(class_2398.field_11204, x, y, z, vx, vy, vz);

            // Sometimes add a tiny cluster for denser “leak”
            if (RANDOM.nextFloat() < 0.55f) {
                // About 55% of the time a second particle lands within ±0.175 horizontally and
                // ±0.125 vertically, at 85% of the velocity.
                world.method_8406(class_2398.field_11204,
                        x + (RANDOM.nextDouble() * 0.35 - 0.175),
                        y + (RANDOM.nextDouble() * 0.25 - 0.125),
                        z + (RANDOM.nextDouble() * 0.35 - 0.175),
                        vx * 0.85, vy * 0.85, vz * 0.85);
            }
        }
    }

    /**
     * Converts the position with method_15357 and returns the first box in list order whose
     * inclusive bounds contain it, so an earlier overlapping box wins; returns null if none does.
     */
    private static MistClientBoxes.Box findActiveBox(double x, double y, double z) {
        List<MistClientBoxes.Box> boxes = MistClientBoxes.get();
        if (boxes == null || boxes.isEmpty()) return null;

        int bx = class_3532.method_15357(x);
        int by = class_3532.method_15357(y);
        int bz = class_3532.method_15357(z);

        for (MistClientBoxes.Box b : boxes) {
            if (bx >= b.minX() && bx <= b.maxX()
                    && by >= b.minY() && by <= b.maxY()
                    && bz >= b.minZ() && bz <= b.maxZ()) {
                return b;
            }
        }
        return null;
    }

    /**
     * Up to six uniform draws in center±radius; the first one inside [min,max] wins. With center
     * 20, radius 7 and bounds 10.2..12.8, every draw falls in 13..27, so the uniform fallback is
     * used.
     */
    private static double sampleAround(double center, double radius, double min, double max) {
        // try a few times to stay inside box bounds, then fall back to a uniform pick inside them
        for (int t = 0; t < 6; t++) {
            double v = center + (RANDOM.nextDouble() * (radius * 2.0) - radius);
            if (v >= min && v <= max) return v;
        }
        return min + RANDOM.nextDouble() * (max - min);
    }
}
