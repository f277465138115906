// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): the client's copy of the world, filled from the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    /** Particles added on the client (kind and position), as the particle manager would hold them. */
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(String kind, double x, double y, double z) {}

    public class_638(class_310 client) {
        super(true);
    }

    @Override public MinecraftServer method_8503() { return null; }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(particle.describe(), x, y, z));
    }
}
