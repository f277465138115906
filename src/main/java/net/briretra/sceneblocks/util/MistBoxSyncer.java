/*
 * Pushes the full box list from MistBoxState to clients: each joining player gets it once on
 * connect, and broadcast resends it to every online player.
 */
package net.briretra.sceneblocks.util;

import net.briretra.sceneblocks.packet.custom.MistBoxesSyncS2CPacket;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class MistBoxSyncer {
    private MistBoxSyncer() {}

    public static void register() {
        // On join, send all boxes
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.method_32311();
            MistBoxState state = MistBoxState.get(server);
            MistBoxesSyncS2CPacket.send(player, state.getBoxes());
        });
    }

    /**
     * The state does not send its own changes, so callers invoke this after editing boxes.
     */
    public static void broadcast(MinecraftServer server) {
        MistBoxState state = MistBoxState.get(server);
        for (class_3222 player : server.method_3760().method_14571()) {
            MistBoxesSyncS2CPacket.send(player, state.getBoxes());
        }
    }
}
