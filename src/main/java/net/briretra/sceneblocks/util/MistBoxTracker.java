package net.briretra.sceneblocks.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.briretra.sceneblocks.packet.custom.MistScreenEventS2CPacket;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side tracker that detects when players enter/exit Mist Boxes
 * and notifies the client via packets.
 */
public final class MistBoxTracker {
    private record Status(String boxName) { }

    /**
     * Keyed by player UUID. Only players currently inside a box have an entry.
     */
    private static final Map<UUID, Status> STATUS = new HashMap<>();
    private static int tickCounter = 0;

    private MistBoxTracker() { }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(MistBoxTracker::tick);
    }

    private static void tick(MinecraftServer server) {
        tickCounter++;
        // Odd counts return, so the check runs every second tick. This still alternates after the
        // int wraps to negative, because &1 reads the lowest bit.
        if ((tickCounter & 1) == 1) return; // every 2 ticks
        MistBoxState state = MistBoxState.get(server);
        // With no boxes, every tracked online player gets an end event, and then all tracking is
        // dropped.
        if (state.getBoxes().isEmpty()) {
            // No boxes: if anyone is inside a box cached, tell them to stop
            if (!STATUS.isEmpty()) {
                // Send end to all tracked players
                for (class_3222 player : server.method_3760().method_14571()) {
                    if (STATUS.containsKey(player.method_5667())) {
                        MistScreenEventS2CPacket.send(player, MistScreenEventS2CPacket.EVENT_EXIT);
                    }
                }
                STATUS.clear();
            }
            return;
        }

        // Track players currently online
        Set<UUID> online = new HashSet<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID id = player.method_5667();
            online.add(id);
            String box = state.findContainingBox(player.method_24515());
            Status st = STATUS.get(id);
            if (box == null) {
                if (st != null) { // was inside, now exited
                    STATUS.remove(id);
                    MistScreenEventS2CPacket.send(player, MistScreenEventS2CPacket.EVENT_EXIT);
                }
                continue;
            }
            // Moving straight from one box into another sends only a new begin, with no end in
            // between.
            boolean changedBox = (st == null) || !box.equals(st.boxName());
            if (changedBox) {
                STATUS.put(id, new Status(box));
                MistScreenEventS2CPacket.send(player, MistScreenEventS2CPacket.EVENT_ENTER);
            }
        }
        // Clean up offline players
        if (!STATUS.isEmpty()) {
            // Drops players who went offline, so a player who rejoins inside a box gets a fresh
            // begin.
            STATUS.keySet().removeIf(uuid -> !online.contains(uuid));
        }
    }
}
