/*
 * Routes the use-move request sent by clients: the handler reads the sending player, the block hit
 * result and the selected slot, discards hits out of reach, then picks an interaction by the block
 * type at the hit position. Small tree, strength and rock-smash blocks each go to their matching
 * interaction, and any other block, air included, falls back to flash. The chosen action is queued
 * on the server with execute, and every branch returns, so exactly one action runs per packet.
 */
package net.briretra.sceneblocks.packet;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.moves.CutMoveInteraction;
import net.briretra.sceneblocks.moves.FlashMoveInteraction;
import net.briretra.sceneblocks.moves.RockSmashInteraction;
import net.briretra.sceneblocks.moves.StrengthMoveInteraction;
import net.briretra.sceneblocks.packet.custom.UseKeyMoveC2SPacket;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2248;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public class ServerPacketHandler {

    public static void registerHandlers() {
        // Handle all actions on server
        ServerPlayNetworking.registerGlobalReceiver(UseKeyMoveC2SPacket.ID,
                (payload, context) -> {
                    class_3222 player = context.player();

                    class_3965 hit = payload.hitResult();
                    int keySlot = payload.selectedSlot();

                    var world = player.method_37908();

                    // The reach test compares the squared distance to the block's center against
                    // 64: a target 9 blocks off gives 81 and is dropped, exactly 8 passes, and a
                    // dropped hit triggers no flash either.
                    var targetPos = hit.method_17777();
                    // A hit beyond the player's reach (8 blocks) is dropped before its block is read.
                    if (player.method_5707(class_243.method_24953(targetPos)) > 64.0) return;
                    var targetState = world.method_8320(targetPos);
                    class_2248 targetBlock = targetState.method_26204();
                    // If it's one of the small tree blocks → send to CutMoveInteraction
                    if (targetBlock == SBBlocks.SMALL_TREE || targetBlock == SBBlocks.SMALL_TREE_SHORT) {
                        // Both tree variants share one handler; the hit and keySlot are captured
                        // for the deferred call.
                        context.server().execute(() ->
                                CutMoveInteraction.useCutAction(player, world, hit, keySlot)
                        );
                        return;
                    }

                    if (targetBlock == SBBlocks.STRENGTH || targetBlock == SBBlocks.STRENGTH_2X) {
                        context.server().execute(() ->
                                StrengthMoveInteraction.useStrengthAction(player, world, hit, keySlot)
                        );
                        return;
                    }

                    if (targetBlock == SBBlocks.ROCKSMASH || targetBlock == SBBlocks.ROCKSMASH_2X) {
                        context.server().execute(() ->
                                RockSmashInteraction.useRockSmashAction(player, world, hit, keySlot)
                        );
                        return;
                    }
                    // Otherwise fall back to trying flash
                    context.server().execute(() ->
                            FlashMoveInteraction.tryUseFlash(player, keySlot)
                    );
        });
    }
}
