/*
 * Server-side Rock Smash move, in the same shape as Cut: party, slot and move checks, then a
 * send-out if needed, then a delayed task. The task plays effects and, depending on the clicked
 * block, resolves either a 2x rock's footprint from its anchor or a single rock's base plus the
 * block above, and makes each rock cell passable and invisible for the acting player only, with a
 * per-player reset. The success message is sent once per task unless no base was found.
 */
package net.briretra.sceneblocks.moves;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmash2xBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmashBlock;
import net.briretra.sceneblocks.packet.custom.InvisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableRockSmashStateS2CPacket;
import net.briretra.sceneblocks.util.ActivePokemonUtil;
import net.briretra.sceneblocks.util.ScheduledTask;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

public class RockSmashInteraction {

    /**
     * Checks run in order: client side returns silently, a missing or empty party and a Pokemon
     * lacking Rock Smash each send an action-bar message, and an empty slot returns silently.
     */
    public static void useRockSmashAction(class_1657 player, class_1937 world, class_3965 hitResult, int selectedSlot) {
        if (world.field_9236) return;

        PlayerPartyStore ps = Cobblemon.INSTANCE.getStorage().getParty((class_3222) player);
        if (ps == null || ps.occupied() == 0) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.no_pokemon"), true);
            return;
        }

        Pokemon active = ActivePokemonUtil.getPokemonInSlot((class_3222) player, selectedSlot);
        if (active == null) return;

        boolean knows = active.getMoveSet().getMoves().stream().anyMatch(m -> m.getTemplate().equals(Moves.INSTANCE.getByName("rocksmash")));
        if (!knows) {
            player.method_7353(class_2561.method_43469("message.sceneblocks.not_know_rock_smash", active.getDisplayName(true)), true);
            return;
        }

        PokemonEntity pe = active.getEntity();
        // A Pokemon already out and alive acts after a delay of 20; otherwise it is sent out two
        // blocks ahead of the player along their view on the server executor and the delay doubles
        // to 40.
        if (pe != null && pe.method_5805()) {
            pe.cry();
            perform(20L, player, world, hitResult, active);
        } else {
            class_243 spawnPos = player.method_19538().method_1019(player.method_5828(1.0F).method_1021(2.0));
            world.method_8503().execute(() -> {
                active.sendOutWithAnimation(player, (class_3218) world, spawnPos, null, true, null, entity -> null);
            });
            perform(40L, player, world, hitResult, active);
        }
    }

    private static void perform(long delay, class_1657 player, class_1937 world, class_3965 hitResult, Pokemon active) {
        class_2338 clickedPos = hitResult.method_17777();

        // Unlike Cut, the Pokemon is not turned toward the block; a non-server world schedules
        // nothing.
        if (!(world instanceof class_3218 sw)) return;

        // The clicked block is read when the task runs. If it is no longer a rock block by then,
        // findRockBase returns null and no message is sent.
        ScheduledTask.runLater((int) delay, () -> {
            world.method_8406(class_2398.field_11227, hitResult.method_17784().field_1352+0.5, hitResult.method_17784().field_1351+0.5, hitResult.method_17784().field_1350+0.5, 10.0D, 0.3D, 0.3D);
            world.method_8396(null, clickedPos, class_3417.field_15026, class_3419.field_15248, 1f, 1f);

            // The clicked block's type picks the branch: 2x rocks are checked first, then anything
            // findRockBase accepts.
            class_2680 clicked = world.method_8320(clickedPos);
            class_2248 blockType = clicked.method_26204();

            if (blockType instanceof RockWithRockSmash2xBlock b2x) {
                // Every footprint cell derived from the anchor is processed, not just the clicked
                // one.
                class_2338 anchor = b2x.getAnchorPos(clickedPos, clicked);
                for (class_2338 pos : b2x.getFootprintFromAnchor(anchor)) {
                    class_2680 bs = world.method_8320(pos);
                    // Cells that are no longer 2x rocks are skipped; the message below is still
                    // sent even if every cell is skipped.
                    if (!(bs.method_26204() instanceof RockWithRockSmash2xBlock)) continue;

                    spawnRockSmashParticles(sw, pos);
                    // The 2x branch uses the single rock's static helpers and packets for
                    // passability, invisibility and reset.
                    RockWithRockSmashBlock.makePassableForPlayer(pos, player.method_5667());
                    InvisibleRockSmashS2CPacket.send((class_3222) player, pos);
                    RockWithRockSmashBlock.schedulePerPlayerReset(world, pos, player.method_5667());
                    for (class_3222 online : sw.method_18456()) {
                        PassableRockSmashStateS2CPacket.send(online, pos, player.method_5667());
                    }
                }
            } else {
                // Find the base of the multiblock from the clicked position
                class_2338 base = findRockBase(clickedPos, world);
                if (base == null) return;

                // Base and the block above; the type check drops the upper one when it is not a
                // rock, e.g. a lone base with air above.
                for (class_2338 pos : new class_2338[]{base, base.method_10084()}) {
                    class_2680 bs = world.method_8320(pos);
                    if (!(bs.method_26204() instanceof RockWithRockSmashBlock)) continue;

                    // Spawn particles server-side
                    spawnRockSmashParticles(sw, pos);

                    // Mark passable for the player only
                    RockWithRockSmashBlock.makePassableForPlayer(pos, player.method_5667());

                    // Send packet to the client to make invisible
                    InvisibleRockSmashS2CPacket.send((class_3222) player, pos);
                    // Reset visibility after delay
                    RockWithRockSmashBlock.schedulePerPlayerReset(world, pos, player.method_5667());

                    // Every player in this world learns that this position is passable for the
                    // acting player's UUID.
                    for (class_3222 online : sw.method_18456()) {
                        PassableRockSmashStateS2CPacket.send(online, pos, player.method_5667());
                    }
                }
            }

            player.method_7353(class_2561.method_43469("message.sceneblocks.used_rock_smash", active.getDisplayName(true)), true);
        });
    }

    /**
     * 28 block-dust particles from the centre of the cell, spread 0.35 on each axis, with zero
     * speed.
     */
    private static void spawnRockSmashParticles(class_3218 sw, class_2338 pos) {
        // chunky rock dust
        sw.method_14199(
                new class_2388(class_2398.field_11217, class_2246.field_10253.method_9564()),
                pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                28, 0.35, 0.35, 0.35, 0.0
        );
    }

    /**
     * Maps a clicked rock cell to its base: a SIDE part steps one block down, any other part is
     * returned as is, and a non-rock block gives null. E.g. a SIDE at (4, 65, 7) gives (4, 64, 7);
     * the block there is not checked.
     */
    public static class_2338 findRockBase(class_2338 clickedPos, class_1937 world) {
        class_2680 state = world.method_8320(clickedPos);
        if (!(state.method_26204() instanceof RockWithRockSmashBlock)) return null;

        // The SIDE part sits one block above the base
        if (state.method_11654(RockWithRockSmashBlock.PART) == RockWithRockSmashBlock.MultiblockPart.SIDE) {
            clickedPos = clickedPos.method_10074();
        }

        return clickedPos;
    }
}
