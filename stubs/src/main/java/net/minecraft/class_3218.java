// Stand-in for Minecraft 1.21.1 ServerWorld (class_3218): the server's overworld with its persistent states.
package net.minecraft;

import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final class_26 persistentStateManager;
    private final class_3215 chunkManager = new class_3215(this);

    public class_3218(MinecraftServer server) {
        super(false);
        this.server = server;
        this.persistentStateManager = new class_26(server.getWorldDir().resolve("data"));
    }

    @Override public MinecraftServer method_8503() { return server; }
    public class_26 method_17983() { return persistentStateManager; }
    public class_3215 method_14178() { return chunkManager; }

    @Override
    public List<class_3222> method_18456() { return entitiesOf(class_3222.class); }

    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
        return null;
    }

    public <T extends class_2394> int method_14199(T particle, double x, double y, double z, int count,
                                                   double dx, double dy, double dz, double speed) {
        // Only logs; Minecraft sends the particles to nearby players and returns how many players
        // got them, not count.
        launcher.Log.line(String.format("particle %s x%d at %.1f %.1f %.1f", particle.describe(), count, x, y, z));
        return count;
    }
}
