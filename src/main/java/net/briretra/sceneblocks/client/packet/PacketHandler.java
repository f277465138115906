/*
 * Registers client-side receivers for five server-to-client packets. The four tree and rock-smash
 * packets each carry one block position. On the client's executor they either add that position to
 * ClientInvisibility against the client's current world or remove it from it. Tree and rock-smash
 * variants are handled the same way. The target-config packet is handed whole to
 * StoneReceiverClientBridge.
 */
package net.briretra.sceneblocks.client.packet;

import net.briretra.sceneblocks.client.ClientInvisibility;
import net.briretra.sceneblocks.net.gate.TargetConfigS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleTreeS2CPacket;
import net.briretra.sceneblocks.packet.custom.VisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.VisibleTreeS2CPacket;
import net.briretra.sceneblocks.screen.gate.StoneReceiverClientBridge;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2338;

@Environment(EnvType.CLIENT)
public final class PacketHandler {
    private PacketHandler() {}

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(InvisibleTreeS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            // The world change is queued through ctx.client().execute rather than done inline. add
            // runs before pruneIfDifferentBlock, so the position just added is itself subject to
            // that check.
            ctx.client().execute(() -> {
                ClientInvisibility.add(ctx.client().field_1687, pos);
                ClientInvisibility.pruneIfDifferentBlock(ctx.client().field_1687, pos);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(VisibleTreeS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            // Making a block visible again is a single remove, with no prune step.
            ctx.client().execute(() -> ClientInvisibility.remove(ctx.client().field_1687, pos));
        });

        ClientPlayNetworking.registerGlobalReceiver(InvisibleRockSmashS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            ctx.client().execute(() -> {
                ClientInvisibility.add(ctx.client().field_1687, pos);
                ClientInvisibility.pruneIfDifferentBlock(ctx.client().field_1687, pos);
            });
        });

        ClientPlayNetworking.registerGlobalReceiver(VisibleRockSmashS2CPacket.ID, (payload, ctx) -> {
            class_2338 pos = payload.blockPos();
            ctx.client().execute(() -> ClientInvisibility.remove(ctx.client().field_1687, pos));
        });

        ClientPlayNetworking.registerGlobalReceiver(
                TargetConfigS2CPacket.ID,
                (TargetConfigS2CPacket payload, ClientPlayNetworking.Context ctx) -> {
                    // The receiver position, manual-trigger flag and target list are passed on
                    // unchanged, again on the client's executor.
                    ctx.client().execute(() ->
                            StoneReceiverClientBridge.updateTargetConfig(
                                    payload.receiverPos(),
                                    payload.manualTrigger(),
                                    payload.targets()
                            )
                    );
                }
        );
    }
}
