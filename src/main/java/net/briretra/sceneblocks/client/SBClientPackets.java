/*
 * Registers the client handlers for the mod's server packets plus an end-of-tick hook, and should
 * be called once at client start-up. Each handler reads its payload fields and passes the work to
 * the client thread through execute. There it updates shared client state: the invisibility set,
 * per-player passability on tree and rock blocks, the flash overlay, mist fog and the mist boxes.
 * The tick hook then sweeps stale invisibility entries.
 */
package net.briretra.sceneblocks.client;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.briretra.sceneblocks.block.custom.SmallTreeBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmashBlock;
import net.briretra.sceneblocks.client.flash.FlashClientState;
import net.briretra.sceneblocks.client.flash.FlashFadeOverlay;
import net.briretra.sceneblocks.client.mist.MistClientBoxes;
import net.briretra.sceneblocks.client.mist.MistFogController;
import net.briretra.sceneblocks.client.mist.MistVolumeRenderer;
import net.briretra.sceneblocks.packet.custom.FlashScreenEventS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleTreeS2CPacket;
import net.briretra.sceneblocks.packet.custom.MistBoxesSyncS2CPacket;
import net.briretra.sceneblocks.packet.custom.MistScreenEventS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableRockSmashStateS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableSmallTreeStateS2CPacket;
import net.briretra.sceneblocks.packet.custom.VisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.VisibleTreeS2CPacket;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_238;

@Environment(EnvType.CLIENT)
public final class SBClientPackets {

    private SBClientPackets() {}

    public static void register() {
        // === Rock SmallTree (client fx) ===
        ClientPlayNetworking.registerGlobalReceiver(InvisibleRockSmashS2CPacket.ID, (payload, ctx) -> {
            // The position is read from the payload before scheduling, so the task captures only
            // that value.
            class_2338 pos = payload.blockPos();
            ctx.client().execute(() -> {
                // Add comes before prune: if the client world does not hold a tree or rock-smash
                // block at this position, the entry is removed right away, with a redraw.
                ClientInvisibility.add(ctx.client().field_1687, pos);
                ClientInvisibility.pruneIfDifferentBlock(ctx.client().field_1687, pos);
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(VisibleRockSmashS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            ctx.client().execute(() -> {
                ClientInvisibility.remove(ctx.client().field_1687, pos);
                // The local player can be null; passability is cleared only for the local player's
                // UUID.
                if (ctx.client().field_1724 != null) {
                    RockWithRockSmashBlock.removePassableForPlayer(pos, ctx.client().field_1724.method_5667());
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(PassableRockSmashStateS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            UUID who = payload.playerUuid();
            // The UUID comes from the packet and may belong to a player other than the local one.
            ctx.client().execute(() -> RockWithRockSmashBlock.makePassableForPlayer(pos, who));
        });

        // === Tree Big SmallTree (client fx) ===
        ClientPlayNetworking.registerGlobalReceiver(InvisibleTreeS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            ctx.client().execute(() -> {
                ClientInvisibility.add(ctx.client().field_1687, pos);
                // Same path as the rock case; the prune accepts any of the three block types, so a
                // tree packet for a rock position keeps its entry.
                ClientInvisibility.pruneIfDifferentBlock(ctx.client().field_1687, pos);
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(VisibleTreeS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            ctx.client().execute(() -> {
                ClientInvisibility.remove(ctx.client().field_1687, pos);
                if (ctx.client().field_1724 != null) {
                    // Mirrors the rock path but clears the local player's passability in
                    // SmallTreeBlock's records.
                    SmallTreeBlock.removePassableForPlayer(pos, ctx.client().field_1724.method_5667());
                }
            });
        });
        ClientPlayNetworking.registerGlobalReceiver(PassableSmallTreeStateS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            UUID who = payload.playerUuid();
            ctx.client().execute(() -> SmallTreeBlock.makePassableForPlayer(pos, who));
        });
        // === Flash client fx ===
        ClientPlayNetworking.registerGlobalReceiver(FlashScreenEventS2CPacket.ID, (payload, ctx) -> {
            byte ev = payload.event();
            ctx.client().execute(() -> {
                // ENTER sets the in-box flag and fades the overlay in, EXIT clears it and fades
                // out, FLASH only fades out and leaves the flag as it was; any other code does
                // nothing.
                if (ev == FlashScreenEventS2CPacket.EVENT_ENTER) {
                    FlashClientState.setInFlashBox(true);
                    FlashFadeOverlay.fadeIn();
                } else if (ev == FlashScreenEventS2CPacket.EVENT_EXIT) {
                    FlashClientState.setInFlashBox(false);
                    FlashFadeOverlay.fadeOut();
                } else if (ev == FlashScreenEventS2CPacket.EVENT_FLASH) {
                    FlashFadeOverlay.fadeOut();
                }
            });
        });

        // === Mist client fx ===
        ClientPlayNetworking.registerGlobalReceiver(MistScreenEventS2CPacket.ID, (payload, ctx) -> {
            byte ev = payload.event();
            ctx.client().execute(() -> {
                // Event codes other than ENTER and EXIT leave the fog as it is.
                if (ev == MistScreenEventS2CPacket.EVENT_ENTER) MistFogController.setActive(true);
                else if (ev == MistScreenEventS2CPacket.EVENT_EXIT) MistFogController.setActive(false);
            });
        });

        // === Mist boxes sync + volume renderer ===
        ClientPlayNetworking.registerGlobalReceiver(MistBoxesSyncS2CPacket.ID, (payload, ctx) -> {
            // Both lists are rebuilt from the whole payload and replace the previous ones, so a
            // box missing from this sync disappears and an empty payload clears all.
            ctx.client().execute(() -> {
                // for labels/commands
                List<MistClientBoxes.Box> list = new ArrayList<>(payload.boxes().size());
                // for renderer (inclusivi → +1)
                List<class_238> render = new ArrayList<>(payload.boxes().size());
                for (MistBoxesSyncS2CPacket.Box b : payload.boxes()) {
                    list.add(new MistClientBoxes.Box(
                            b.name(), b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()
                    ));
                    // Box bounds are inclusive block coordinates, so max+1 reaches the far face;
                    // minX 0 and maxX 2 give a box from 0 to 3, covering three blocks.
                    render.add(new class_238(b.minX(), b.minY(), b.minZ(), b.maxX() + 1, b.maxY() + 1, b.maxZ() + 1));
                }
                MistClientBoxes.set(list);
                MistVolumeRenderer.setAreas(render);
            });
        });

        // Purge periodico (cambio dimensione/chunk unload)
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs after every client tick, dropping entries from other dimensions or whose block
            // has changed.
            ClientInvisibility.tickPruneAll();
        });
    }
}
