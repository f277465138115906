/*
 * Server-side handling of the Cut field move on the small tree multiblock. useCutAction checks the
 * player's party, the Pokemon in the chosen slot and whether it knows Cut, then either uses the
 * Pokemon already out or sends it out, and calls perform with a longer delay in the second case.
 * perform turns the Pokemon toward the clicked block and schedules a task that plays effects,
 * finds the tree's MAIN part and makes each part passable and invisible for the acting player
 * only, with a per-player reset scheduled for each.
 */
package net.briretra.sceneblocks.moves;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import net.briretra.sceneblocks.block.custom.SmallTreeBlock;
import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.briretra.sceneblocks.packet.custom.InvisibleTreeS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableSmallTreeStateS2CPacket;
import net.briretra.sceneblocks.util.ActivePokemonUtil;
import net.briretra.sceneblocks.util.ScheduledTask;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;

public class CutMoveInteraction {

    private static void spawnCutParticles(class_3218 sw, class_2338 pos) {
        // Burst of leaves
        sw.method_14199(
                new class_2388(class_2398.field_11217, class_2246.field_10503.method_9564()),
                pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5,
                26, 0.6, 0.5, 0.6, 0.0
        );

        // Bark/log dust
        sw.method_14199(
                new class_2388(class_2398.field_11217, class_2246.field_10431.method_9564()),
                pos.method_10263() + 0.5, pos.method_10264() + 0.6, pos.method_10260() + 0.5,
                10, 0.35, 0.35, 0.35, 0.0
        );
    }

    /**
     * Resolves a clicked tree part to a MAIN part within a 7x7x7 cube (offsets -3..3). A MAIN
     * whose block entity lists clickedPos among its multiblock positions wins over one that is
     * merely closest; among equals the smallest squared distance wins, and on ties the first found
     * in dx, dy, dz order. Returns null if the clicked block is not a tree or no MAIN is in range.
     */
    private static class_2338 findNearestTreeMain(class_1937 world, class_2338 clickedPos) {
        class_2680 clicked = world.method_8320(clickedPos);
        if (!(clicked.method_26204() instanceof SmallTreeBlock)) return null;

        // PART is checked before being read, since reading a property the state lacks throws.
        if (clicked.method_28498(SmallTreeBlock.PART)
                && clicked.method_11654(SmallTreeBlock.PART) == SmallTreeBlock.MultiblockPart.MAIN) {
            return clickedPos;
        }

        class_2338 best = null;
        int bestDist = Integer.MAX_VALUE;

        class_2338 bestAny = null;
        int bestAnyDist = Integer.MAX_VALUE;

        for (int dx = -3; dx <= 3; dx++) {
            for (int dy = -3; dy <= 3; dy++) {
                for (int dz = -3; dz <= 3; dz++) {
                    class_2338 p = clickedPos.method_10069(dx, dy, dz);
                    class_2680 s = world.method_8320(p);
                    if (!(s.method_26204() instanceof SmallTreeBlock)) continue;
                    if (!s.method_28498(SmallTreeBlock.PART)) continue;
                    if (s.method_11654(SmallTreeBlock.PART) != SmallTreeBlock.MultiblockPart.MAIN) continue;

                    int ddx = p.method_10263() - clickedPos.method_10263();
                    int ddy = p.method_10264() - clickedPos.method_10264();
                    int ddz = p.method_10260() - clickedPos.method_10260();
                    // Squared distance is enough for comparing; e.g. a MAIN at offset (0,-1,0)
                    // scores 1 and one at (2,0,0) scores 4, yet the second is returned if its
                    // block entity lists the clicked block.
                    int dist = ddx * ddx + ddy * ddy + ddz * ddz;

                    if (dist < bestAnyDist) {
                        bestAnyDist = dist;
                        bestAny = p;
                    }

                    class_2586 be = world.method_8321(p);
                    if (be instanceof SmallTreeBlockEntity tree) {
                        var all = tree.getMultiblockPositions();
                        if (all != null && all.contains(clickedPos) && dist < bestDist) {
                            bestDist = dist;
                            best = p;
                        }
                    }
                }
            }
        }

        return best != null ? best : bestAny;
    }

    public static void useCutAction(class_1657 player, class_1937 world, class_3965 hitResult, int selectedSlot) {
        // Only the server side acts; the later casts to the server player type rely on this.
        if (world.field_9236) return;

        PlayerPartyStore ps = Cobblemon.INSTANCE.getStorage().getParty((class_3222) player);
        if (ps == null || ps.occupied() == 0) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.no_pokemon"), true);
            return;
        }

        Pokemon active = ActivePokemonUtil.getPokemonInSlot((class_3222) player, selectedSlot);
        if (active == null) return;

        boolean knows = active.getMoveSet().getMoves().stream().anyMatch(m -> m.getTemplate().equals(Moves.INSTANCE.getByName("cut")));
        if (!knows) {
            player.method_7353(class_2561.method_43469("message.sceneblocks.not_know_cut", active.getDisplayName(true)), true);
            return;
        }

        // A Pokemon already out and alive cries and acts after the short delay; otherwise it is
        // sent out two blocks ahead of the player's position along their view direction, queued on
        // the server executor, and the action waits twice as long.
        PokemonEntity pe = active.getEntity();
        if (pe != null && pe.method_5805()) {
            pe.cry();
            perform(20L, player, world, hitResult, active);
        } else {
            class_243 spawnPos = player.method_19538().method_1019(player.method_5828(1.0F).method_1021(2.0));
            world.method_8503().execute(() -> {
                active.sendOutWithAnimation(player, (class_3218) world, spawnPos, null, true, null, entity -> Unit.INSTANCE);
            });
            perform(40L, player, world, hitResult, active);
        }
    }

    private static void perform(long delay, class_1657 player, class_1937 world, class_3965 hitResult, Pokemon active) {
        class_2338 clickedPos = hitResult.method_17777();
        // Centre of the clicked block; both look calls aim the entity at it, using the two anchor
        // kinds, and are skipped if no entity exists yet.
        class_243 lookPos = class_243.method_24953(clickedPos);
        PokemonEntity pe = active.getEntity();
        if (pe != null) {
            pe.method_5702(class_2183.class_2184.field_9851, lookPos);
            pe.method_5702(class_2183.class_2184.field_9853, lookPos);
        }

        // Effects and block changes need the server world; on any other world nothing is
        // scheduled.
        if (!(world instanceof class_3218 sw)) return;

        // Block lookups run when the task fires, so a tree removed in the meantime gives no change
        // and no message.
        ScheduledTask.runLater((int) delay, () -> {
            world.method_8406(class_2398.field_11227, hitResult.method_17784().field_1352+0.5, hitResult.method_17784().field_1351+0.5, hitResult.method_17784().field_1350+0.5, 10.0D, 0.3D, 0.3D);
            world.method_8396(null, clickedPos, class_3417.field_14706, class_3419.field_15248, 1f, 1f);

            spawnCutParticles(sw, clickedPos);

            class_2338 mainPos = findNearestTreeMain(world, clickedPos);
            if (mainPos == null) return;

            Set<class_2338> positions = null;
            class_2586 be = world.method_8321(mainPos);
            if (be instanceof SmallTreeBlockEntity tree) {
                positions = tree.getMultiblockPositions();
            }

            // Fallback when the MAIN has no tree block entity or an empty position set: just MAIN
            // and, if it is a tree block, the block above it.
            if (positions == null || positions.isEmpty()) {
                positions = new HashSet<>();
                positions.add(mainPos);

                class_2338 up = mainPos.method_10084();
                class_2680 upState = world.method_8320(up);
                if (upState.method_26204() instanceof SmallTreeBlock) positions.add(up);
            }

            for (class_2338 pos : positions) {
                class_2680 bs = world.method_8320(pos);
                // Positions that are no longer tree blocks are skipped.
                if (!(bs.method_26204() instanceof SmallTreeBlock)) continue;

                // Passability is keyed by the acting player's UUID; only that player gets the
                // invisibility packet, but every player in this world is told the position's
                // passable state for that UUID.
                SmallTreeBlock.makePassableForPlayer(pos, player.method_5667());
                InvisibleTreeS2CPacket.send((class_3222) player, pos);
                SmallTreeBlock.schedulePerPlayerReset(world, pos, player.method_5667());
                for (class_3222 online : sw.method_18456()) {
                    PassableSmallTreeStateS2CPacket.send(online, pos, player.method_5667());
                }
            }

            player.method_7353(class_2561.method_43469("message.sceneblocks.used_cut", active.getDisplayName(true)), true);
        });
    }
}
