// Stand-in for Minecraft 1.21.1 ClientWorld (class_638): the client's copy of the world, filled from the server.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_310 client;
    /** Particles added on the client (kind and position), as the particle manager would hold them. */
    public final List<Particle> particles = new ArrayList<>();

    public record Particle(String kind, double x, double y, double z) {}

    public class_638(class_310 client) {
        super(true);
        this.client = client;
    }

    @Override public MinecraftServer method_8503() { return null; }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
        particles.add(new Particle(particle.describe(), x, y, z));
    }

    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        super.method_8413(pos, oldState, newState, flags);
        if (client.field_1769 != null) client.field_1769.method_8571(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }
}
