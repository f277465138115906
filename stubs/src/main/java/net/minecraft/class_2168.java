// Stand-in for Minecraft 1.21.1 ServerCommandSource (class_2168): who runs a command, with which permission level;
// feedback goes to the player (chat) or to the server console.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

/**
 * getWorld always gives the server's method_30002 world, and the source keeps no position.
 */
public class class_2168 {
    private final MinecraftServer server;
    private final class_1297 entity;
    private final int level;
    private final boolean silent;

    public class_2168(MinecraftServer server, class_1297 entity, int level, boolean silent) {
        this.server = server;
        this.entity = entity;
        this.level = level;
        this.silent = silent;
    }

    public MinecraftServer method_9211() { return server; }
    public class_1297 getEntity() { return entity; }
    public class_3222 getPlayer() { return entity instanceof class_3222 p ? p : null; }
    public class_3218 getWorld() { return server.method_30002(); }
    public String getName() { return entity instanceof class_1657 p ? p.getName() : "Server"; }

    public boolean method_9259(int required) { return level >= required; }
    public class_2168 method_9206(int newLevel) { return new class_2168(server, entity, newLevel, silent); }
    public class_2168 method_9217() { return new class_2168(server, entity, level, true); }
    public class_2168 withEntity(class_1297 newEntity) { return new class_2168(server, newEntity, level, silent); }

    /**
     * broadcastToOps is ignored, unlike Minecraft.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        if (silent) return;
        class_2561 text = feedback.get();
        if (entity instanceof class_1657 p) p.method_7353(text, false);
        else launcher.Log.line("[server] " + text.getString());
    }

    public void method_9213(class_2561 message) {
        if (silent) return;
        // A player's error is logged, not sent to their chat as Minecraft does.
        if (entity instanceof class_1657 p) launcher.Log.line("[error] " + message.getString());
        else launcher.Log.line("[server error] " + message.getString());
    }
}
