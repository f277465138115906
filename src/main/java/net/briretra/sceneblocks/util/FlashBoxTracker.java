/*
 * Runs on each server tick, tracking which flash box each online player stands in and driving
 * blindness and client flash events from it. A static map keeps one Status per player: its box
 * name, a flashed flag and an entry countdown. Entering or switching boxes resets the status and
 * sends an enter event. Leaving removes the status, sends an exit event and clears blindness.
 * Until setFlashed marks the player flashed, blindness is reapplied every tick once the countdown
 * ends; afterwards it is removed while the player stays in that box.
 */
package net.briretra.sceneblocks.util;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.briretra.sceneblocks.packet.custom.FlashScreenEventS2CPacket;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class FlashBoxTracker {

    private static final int BLINDNESS_REFRESH_TICKS = 60; // 3s
    private static final int ENTER_FADE_DELAY_TICKS = 8;   // 0.4s delay before fade-in begins

    /**
     * Immutable; every change replaces the map entry with a new record.
     */
    private record Status(String boxName, boolean flashed, int enterDelay) {}

    /**
     * Keyed by player UUID; an entry exists only while its player was last seen inside a box.
     */
    private static final Map<UUID, Status> STATUS = new HashMap<>();

    private FlashBoxTracker() {}

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(FlashBoxTracker::tick);
    }

    private static void tick(MinecraftServer server) {
        FlashBoxState state = FlashBoxState.get(server);

        for (class_3222 player : server.method_3760().method_14571()) {
            // Uses the player's block position, so standing at y 64.9 counts as block 64.
            String box = state.findContainingBox(player.method_24515());

            UUID id = player.method_5667();
            Status st = STATUS.get(id);

            if (box == null) {
                // The exit event goes out only once, on the first tick outside after having a
                // status.
                if (st != null) {
                    STATUS.remove(id);
                    FlashScreenEventS2CPacket.send(player, FlashScreenEventS2CPacket.EVENT_EXIT);
                }
                // Outside box: clear blindness immediately.
                if (player.method_6059(class_1294.field_5919)) {
                    player.method_6016(class_1294.field_5919);
                }
                continue;
            }

            // Walking straight from one box into another counts as a change: the countdown
            // restarts and a new enter event is sent, with no exit between.
            boolean changedBox = (st == null) || !box.equals(st.boxName());
            if (changedBox) {
                // Box changed (or first tick); reset flash state
                st = new Status(box, false, ENTER_FADE_DELAY_TICKS);
                STATUS.put(id, st);
                FlashScreenEventS2CPacket.send(player, FlashScreenEventS2CPacket.EVENT_ENTER);
            } else if (st.enterDelay() > 0) {
                st = new Status(st.boxName(), st.flashed(), st.enterDelay() - 1);
                STATUS.put(id, st);
            }

            if (!st.flashed()) {
                // Only apply blindness once the enter-fade delay has elapsed.
                if (st.enterDelay() <= 0) {
                    // Reapplied every tick with a 60-tick duration, so it never lapses while the
                    // player is inside; amplifier 0, ambient, with no particles or icon.
                    player.method_6092(new class_1293(
                            class_1294.field_5919,
                            BLINDNESS_REFRESH_TICKS,
                            0,
                            true,
                            false,
                            false
                    ));
                }
                continue;
            }

            // Flashed already: ensure blindness is cleared.
            if (player.method_6059(class_1294.field_5919)) {
                player.method_6016(class_1294.field_5919);
            }
        }
    }

    public static String getCurrentBox(class_3222 player) {
        Status st = STATUS.get(player.method_5667());
        return (st == null) ? null : st.boxName();
    }

    public static boolean hasFlashed(class_3222 player) {
        Status st = STATUS.get(player.method_5667());
        // False both when the player has no status and when the flag is unset.
        return st != null && st.flashed();
    }

    public static void setFlashed(class_3222 player, boolean flashed) {
        Status st = STATUS.get(player.method_5667());
        // Ignored for players with no status, so the flag cannot be set before entry; entering a
        // new box resets it to false anyway.
        if (st == null) {
            return;
        }
        if (st.flashed() == flashed) {
            return;
        }

        // The countdown is carried over unchanged.
        STATUS.put(player.method_5667(), new Status(st.boxName(), flashed, st.enterDelay()));
    }
}
