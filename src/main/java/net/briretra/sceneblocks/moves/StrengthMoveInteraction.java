/*
 * Handles a player ordering a party Pokémon to use Strength on a clicked block, then slides that
 * block, or a whole multiblock stone, one tile away from the clicked face on the server.
 * useStrengthAction checks the party, the chosen slot and the move, sends the Pokémon out if it
 * isn't already out, and hands off to performStrengthAction. performStrengthAction alerts nearby
 * stone receivers at once and schedules the real move after a tick delay. The move itself runs in
 * smoothMoveBlock or smoothMove2x, which check the destination, queue particles, and in one queued
 * server task keep floor blocks, may push entities aside, swap the block states and notify
 * receivers.
 */
package net.briretra.sceneblocks.moves;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;

import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.rock.Strength2xBlock;
import net.briretra.sceneblocks.block.entity.custom.Strength2xBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.util.ActivePokemonUtil;
import net.briretra.sceneblocks.util.EntityPushOutUtil;
import net.briretra.sceneblocks.util.ScheduledTask;
import net.briretra.sceneblocks.util.StrengthMobDamageRules;
import net.briretra.sceneblocks.util.UnderBlockPreserver;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2577;
import net.minecraft.class_2586;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3965;

public class StrengthMoveInteraction {
    /**
     * Every early exit before performStrengthAction sends the player an action-bar message, except
     * an empty selected slot, which returns silently; the range of selectedSlot is whatever
     * ActivePokemonUtil accepts.
     */
    public static void useStrengthAction(class_1657 player, class_1937 world, class_3965 hitResult, int selectedSlot) {
        // Runs only on the server, because the casts to the server player type and the block edits
        // below rely on server-side objects.
        if (world.field_9236) return;

        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty((class_3222) player);
        // A missing store and a party with zero occupied slots get the same message.
        if (partyStore == null || partyStore.occupied() == 0) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.no_pokemon"), true);
            return;
        }

        Pokemon activePokemon = ActivePokemonUtil.getPokemonInSlot((class_3222) player, selectedSlot);
        if (activePokemon == null) return;

        // Each known move's template is compared with the template registered under the name
        // "strength".
        boolean knowsStrength = activePokemon.getMoveSet().getMoves().stream()
                .anyMatch(move -> move.getTemplate().equals(Moves.INSTANCE.getByName("strength")));

        if (!knowsStrength) {
            player.method_7353(class_2561.method_43469("message.sceneblocks.not_know_strength", activePokemon.getDisplayName(true)), true);
            return;
        }

        PokemonEntity pokemonEntity = activePokemon.getEntity();
        // A living entity already in the world needs only a 20-tick delay; otherwise the Pokémon
        // is sent out and given 40 ticks, which leaves room for the send-out before the block
        // moves.
        if (pokemonEntity != null && pokemonEntity.method_5805()) {
            // Already out: cry and act after a short delay
            pokemonEntity.cry();
            performStrengthAction(20L, player, world, hitResult, activePokemon, pokemonEntity);
        } else {
            // Send out in front of the player, then act after a longer delay
            class_243 playerPos = player.method_19538();
            // Spawn point is two blocks along the player's look vector from their position, e.g. a
            // player at (0,64,0) looking straight along +X gets (2,64,0).
            class_243 spawnPos = playerPos.method_1019(player.method_5828(1.0f).method_1021(2.0));

            // The send-out runs as a task on the server executor, while the delay below is counted
            // separately by ScheduledTask.
            world.method_8503().execute(() -> {
                activePokemon.sendOutWithAnimation(
                        player,
                        (class_3218) world,
                        spawnPos,
                        null, // facing
                        true, // doCry
                        null, // beforeAddCallback
                        entity -> null
                );
            });

            performStrengthAction(40L, player, world, hitResult, activePokemon, pokemonEntity);
        }
    }

    /**
     * Splits the work into two parts: receivers are alerted and the entity turns toward the block
     * now, while the message and the move wait ticksUntilExecution ticks. Position and direction
     * are taken from hitResult now, so the later move targets this block even if the player looks
     * elsewhere meanwhile.
     */
    private static void performStrengthAction(long ticksUntilExecution, class_1657 player, class_1937 world, class_3965 hitResult, Pokemon activePokemon, PokemonEntity pokemonEntity) {
        class_2338 blockPos = hitResult.method_17777();
        // The push direction is the opposite of the clicked face, so clicking a block's north face
        // moves it one tile south.
        class_2350 direction = hitResult.method_17780().method_10153();
        class_243 lookPos = class_243.method_24953(blockPos);

        if (world instanceof class_3218 serverWorld) {
            class_2680 state = serverWorld.method_8320(blockPos);
            class_2248 touchedBlock = state.method_26204();
            // Receivers within a radius of 24 learn which block was touched before the delay, even
            // if the later move turns out to be obstructed.
            StoneInfoReceiverBlockEntity.touchNearbyReceiversForPushableActivity(serverWorld, blockPos, 24, touchedBlock);
        }

        if (pokemonEntity != null) {
            // Both the feet and the eyes anchors target the block's centre, turning the whole
            // entity toward it.
            pokemonEntity.method_5702(class_2183.class_2184.field_9851, lookPos);
            pokemonEntity.method_5702(class_2183.class_2184.field_9853, lookPos);
        }

        if (world instanceof class_3218 serverWorld) {
            // The move uses 10 particle steps.
            ScheduledTask.runLater((int) ticksUntilExecution, () -> {
                player.method_7353(class_2561.method_43469("message.sceneblocks.used_strength", activePokemon.getDisplayName(true)), true);
                smoothMoveBlock(serverWorld, blockPos, direction, 10, player);
            });
        }
    }

    /**
     * A state counts as carpet-like when it has the given block tag or its block is of the given
     * class; null never does.
     */
    private static boolean isCarpetLike(class_2680 state) {
        return state != null && (state.method_26164(class_3481.field_15479) || state.method_26204() instanceof class_2577);
    }

    /**
     * Air, one specific block, carpet-like states and passable snow layers are accepted at once;
     * anything else passes only when its collision shape is null or empty, so any solid block
     * stops the move.
     */
    private static boolean isPassableForStrength(class_3218 world, class_2338 pos) {
        if (world.method_22347(pos)) return true;

        class_2680 state = world.method_8320(pos);
        if (state.method_27852(class_2246.field_31037)) return true;
        if (isCarpetLike(state)) return true;
        if (UnderBlockPreserver.isSnowLayersPassable(state)) return true;

        class_265 shape = state.method_26220(world, pos);
        return shape == null || shape.method_1110();
    }

    /**
     * Only these passable states are kept under the moved block; other non-colliding blocks at the
     * target are overwritten and lost.
     */
    private static boolean isPreservableVanillaFloor(class_2680 state) {
        if (state == null) return false;

        return state.method_27852(class_2246.field_31037)
                || isCarpetLike(state)
                || UnderBlockPreserver.isSnowLayersPassable(state);
    }

    /**
     * The state read here, when the delayed task fires, is the one that gets placed, so whatever
     * occupies initialPos at that moment is moved.
     */
    private static void smoothMoveBlock(class_3218 world, class_2338 initialPos, class_2350 direction, int steps, class_1657 player) {
        class_2680 blockState = world.method_8320(initialPos);
        class_2248 block = blockState.method_26204();

        // Multiblock stones take their own path, which moves every part together.
        if (block instanceof Strength2xBlock) {
            smoothMove2x(world, initialPos, direction, steps, player);
            return;
        }

        // Each step is 1/steps of a tile; with steps = 10 that is 0.1 blocks.
        class_243 movementVector = class_243.method_24954(direction.method_10163()).method_1021(1.0 / steps);
        class_2338 targetPos = initialPos.method_10093(direction);

        if (!isPassableForStrength(world, targetPos)) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.dest_obstructed"), true);
            return;
        }

        // Queues one particle burst per step at the block centre plus index × step, from 0.0 up to
        // 0.9 blocks for ten steps, as separate executor tasks queued before the move task.
        for (int i = 0; i < steps; i++) {
            final int index = i;
            world.method_8503().execute(() -> {
                class_243 particlePos = class_243.method_24954(initialPos).method_1031(0.5, 0.5, 0.5).method_1019(movementVector.method_1021(index));
                world.method_14199(class_2398.field_11204, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 5, 0.1, 0.1, 0.1, 0.01);
            });
        }

        // Capture, push-out, placement and restore run back to back in one task, so the order
        // below holds.
        world.method_8503().execute(() -> {
            class_2680 targetState = world.method_8320(targetPos);
            // The floor is captured before the target is overwritten by the moved block.
            if (isPreservableVanillaFloor(targetState)) {
                UnderBlockPreserver.capture(world, targetPos);
            }

            // When mob damage is disabled, push entities out of the destination tile before it is filled
            if (!StrengthMobDamageRules.canDamageMobs(world)) {
                EntityPushOutUtil.pushOutOfVolume(world, new class_238(
                        targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                        targetPos.method_10263() + 1, targetPos.method_10264() + 1, targetPos.method_10260() + 1), direction);
            }

            // Placing at the target before clearing the origin means the block is never missing
            // from both tiles.
            world.method_8501(targetPos, blockState);
            // Puts back a preserved floor block if one was captured, otherwise air
            UnderBlockPreserver.restoreOrAir(world, initialPos);
            world.method_8396(null, targetPos, class_3417.field_15134, class_3419.field_15245, 1.0f, 1.0f);

            // Receivers hear about the arrival at targetPos before the origin and target lists are
            // reported.
            StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, targetPos, player);
            StoneInfoReceiverBlockEntity.onPushableMoved(world, List.of(initialPos), List.of(targetPos));
        });
    }

    /**
     * Moves a multiblock one tile: all parts are located from the anchor, the destination is
     * checked, and every part is rewritten relative to the anchor shifted once in direction.
     */
    private static void smoothMove2x(class_3218 world, class_2338 clickedPos, class_2350 direction, int steps, class_1657 player) {
        class_2680 clickedState = world.method_8320(clickedPos);
        class_2248 clickedBlock = clickedState.method_26204();

        if (!(clickedBlock instanceof Strength2xBlock strength2x)) {
            return;
        }

        // Resolve the anchor position of the multiblock
        class_2338 anchor = strength2x.getAnchorPos(clickedPos, clickedState);

        // An incomplete multiblock is refused with the same obstructed message, so a partly broken
        // stone cannot be moved.
        if (!strength2x.isCompleteAt(world, anchor)) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.dest_obstructed"), true);
            return;
        }

        class_2338 newAnchor = anchor.method_10093(direction);

        // Precompute old and new footprint positions
        class_2338[] oldFootprint = strength2x.getFootprintFromAnchor(anchor);
        class_2338[] newFootprint = strength2x.getFootprintFromAnchor(newAnchor);

        // The old footprint is kept as a set so that tiles shared by the old and new positions can
        // be told apart below.
        HashSet<class_2338> oldSet = new HashSet<>();
        for (class_2338 p : oldFootprint) oldSet.add(p);

        // Check destination volume for obstruction (new tiles only)
        for (class_2338 pos : newFootprint) {
            // Tiles the stone already occupies will be emptied by this same move, so they count as
            // free; without this skip, a one-tile move would be blocked by the stone's own parts.
            if (oldSet.contains(pos)) continue;

            if (!isPassableForStrength(world, pos)) {
                player.method_7353(class_2561.method_43471("message.sceneblocks.dest_obstructed"), true);
                return;
            }
        }

        class_243 movementVector = class_243.method_24954(direction.method_10163()).method_1021(1.0 / steps);

        for (int i = 0; i < steps; i++) {
            final int index = i;
            world.method_8503().execute(() -> {
                // Particles follow the anchor block's centre, with twice the count and spread of
                // the single-block trail.
                class_243 particlePos = class_243.method_24954(anchor).method_1031(0.5, 0.5, 0.5).method_1019(movementVector.method_1021(index));
                world.method_14199(class_2398.field_11204, particlePos.field_1352, particlePos.field_1351, particlePos.field_1350, 10, 0.2, 0.2, 0.2, 0.01);
            });
        }

        world.method_8503().execute(() -> {
            // When mob damage is disabled, push entities out of the destination volume before placing blocks
            if (!StrengthMobDamageRules.canDamageMobs(world)) {
                // The box spans two blocks on each axis from the new anchor, e.g. anchor
                // (10,64,10) gives (10,64,10) to (12,66,12).
                EntityPushOutUtil.pushOutOfVolume(world, new class_238(
                        newAnchor.method_10263(), newAnchor.method_10264(), newAnchor.method_10260(),
                        newAnchor.method_10263() + 2, newAnchor.method_10264() + 2, newAnchor.method_10260() + 2), direction);
            }

            // Capture old states, capture preservable floors under new tiles
            EnumMap<MultiblockPart2x, class_2680> partStates = new EnumMap<>(MultiblockPart2x.class);
            // Every part's state is read before any placement, because placing the new footprint
            // overwrites old tiles that overlap it.
            for (MultiblockPart2x part : MultiblockPart2x.values()) {
                class_2338 oldPos = part.offsetFromAnchor(anchor);
                class_2680 oldState = world.method_8320(oldPos);
                partStates.put(part, oldState);

                // Only capture "under-block" for tiles entering empty space, not already-occupied multiblock tiles
                class_2338 destPos = part.offsetFromAnchor(newAnchor);
                if (!oldSet.contains(destPos)) {
                    class_2680 destState = world.method_8320(destPos);
                    if (isPreservableVanillaFloor(destState)) {
                        UnderBlockPreserver.capture(world, destPos);
                    }
                }
            }

            // Place all parts at destination
            for (MultiblockPart2x part : MultiblockPart2x.values()) {
                class_2338 destPos = part.offsetFromAnchor(newAnchor);
                class_2680 stateToPlace = partStates.get(part);
                // Flag value 3 combines the neighbour-update and client-sync flags, so neighbours
                // react and players see the new parts.
                world.method_8652(destPos, stateToPlace, 3);
            }

            // Restore or clear old tiles not overlapping the new footprint
            HashSet<class_2338> newSet = new HashSet<>();
            for (class_2338 p : newFootprint) newSet.add(p);

            for (class_2338 oldPos : oldFootprint) {
                // Only tiles left behind are restored; restoring shared tiles would erase parts
                // just placed there.
                if (!newSet.contains(oldPos)) {
                    UnderBlockPreserver.restoreOrAir(world, oldPos);
                }
            }

            // Update last activator
            class_2586 blockEntity = world.method_8321(newAnchor);
            if (blockEntity instanceof Strength2xBlockEntity strength2xEntity) {
                strength2xEntity.setLastActivator(player.method_5667());
            }

            // Play sound
            world.method_8396(null, newAnchor, class_3417.field_15134, class_3419.field_15245, 1.0f, 1.0f);

            // Notify receivers
            StoneInfoReceiverBlockEntity.onPushableMoved(world, Arrays.asList(oldFootprint), Arrays.asList(newFootprint));
            // Receivers get the moved footprints first, then target notifications for the anchor
            // and separately for each new tile and the tile above it.
            StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, newAnchor, player);
            for (class_2338 finalPos : newFootprint) {
                StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, finalPos, player);
                StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, finalPos.method_10084(), player);
            }
        });
    }
}
