/*
 * Turns a complete STRENGTH_2X multiblock into falling entities and, once they have all ended,
 * rebuilds the structure where they came down. startFalling checks the anchor, records the eight
 * old footprint positions, clears the parts and spawns one STRENGTH_2X_FALLING entity per base
 * position. Each group is then kept in the static GROUPS map under a random UUID. tickWorld,
 * hooked to END_WORLD_TICK by register, polls a group's entities in its own world until none is
 * alive. It then takes the lowest last-seen Y as the landing height, searches upward for room,
 * places the structure, and moves and notifies StoneInfoReceiverBlockEntity receivers.
 */
package net.briretra.sceneblocks.util;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import java.util.Arrays;
import java.util.UUID;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.rock.Strength2xBlock;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3481;

public final class Strength2xFallingManager {
    private Strength2xFallingManager() {}

    private static final class FallingGroup {
        final class_3218 world;
        final UUID groupId;
        // anchor XZ basis (bottom layer)
        final int anchorX;
        final int anchorZ;

        /**
         * UUID of the player who triggered the fall; may be null, in which case receivers are
         * notified with a null player.
         */
        final UUID lastActivator;

        // each element stays null if spawning that part failed
        final UUID[] entityIds = new UUID[4];
        /**
         * Last known position per slot, refreshed every tick while its entity lives, so the
         * landing height can still be read after the entity is gone.
         */
        final class_2338[] lastPos = new class_2338[4];

        /**
         * Set by startFalling before the group enters GROUPS, and passed to onPushableMoved as the
         * source positions.
         */
        class_2338[] oldFootprint; // 8 positions before fall

        FallingGroup(class_3218 world, UUID groupId, int anchorX, int anchorZ, UUID lastActivator) {
            this.world = world;
            this.groupId = groupId;
            this.anchorX = anchorX;
            this.anchorZ = anchorZ;
            this.lastActivator = lastActivator;
        }
    }

    /**
     * Shared by all worlds; tickWorld skips groups whose world is not the one ticking.
     */
    private static final Object2ObjectOpenHashMap<UUID, FallingGroup> GROUPS = new Object2ObjectOpenHashMap<>();

    /**
     * Without this registration, groups are never polled, so they never rebuild and never leave
     * GROUPS.
     */
    public static void register() {
        ServerTickEvents.END_WORLD_TICK.register(Strength2xFallingManager::tickWorld);
    }

    public static void startFalling(class_3218 world, class_2338 anchor, UUID lastActivator) {
        // prevent duplicate starts
        for (FallingGroup g : GROUPS.values()) {
            // The match uses only world and anchor X/Z, so a second start in the same column at
            // any height is ignored while the first group is live.
            if (g.world == world && g.anchorX == anchor.method_10263() && g.anchorZ == anchor.method_10260()) {
                return;
            }
        }

        class_2680 anchorState = world.method_8320(anchor);
        if (!anchorState.method_27852(SBBlocks.STRENGTH_2X)) return;

        var strength2x = (Strength2xBlock) anchorState.method_26204();
        // An incomplete structure is left untouched: nothing is removed and no group is created.
        if (!strength2x.isCompleteAt(world, anchor)) return;

        UUID groupId = UUID.randomUUID();
        FallingGroup group = new FallingGroup(world, groupId, anchor.method_10263(), anchor.method_10260(), lastActivator);

        group.oldFootprint = new class_2338[] {
                anchor,
                anchor.method_10078(),
                anchor.method_10072(),
                anchor.method_10072().method_10078(),
                anchor.method_10084(),
                anchor.method_10078().method_10084(),
                anchor.method_10072().method_10084(),
                anchor.method_10072().method_10078().method_10084()
        };

        // remove the actual pushable blocks (the 8 multiblock parts)
        for (MultiblockPart2x part : MultiblockPart2x.values()) {
            class_2338 pos = part.offsetFromAnchor(anchor);
            class_2680 st = world.method_8320(pos);
            // Only positions still holding this block are set to air, with flag 3; anything else
            // at a part offset stays.
            if (st.method_27852(strength2x)) {
                world.method_8652(pos, class_2246.field_10124.method_9564(), 3);

            }
        }

        // spawn 4 falling blocks

        spawn(world, anchor, group, 0);
        // Slot indices 0 to 3 follow the same order as the first four oldFootprint entries.
        spawn(world, anchor.method_10078(), group, 1);
        spawn(world, anchor.method_10072(), group, 2);
        spawn(world, anchor.method_10072().method_10078(), group, 3);

        GROUPS.put(groupId, group);
    }

    /**
     * If method_40005 returns null, both slots at idx stay null, and tickWorld skips that slot
     * entirely.
     */
    private static void spawn(class_3218 world, class_2338 pos, FallingGroup group, int idx) {
        class_2680 falling = SBBlocks.STRENGTH_2X_FALLING.method_9564();
        class_1540 fbe = class_1540.method_40005(world, pos, falling);
        if (fbe == null) return;

        group.entityIds[idx] = fbe.method_5667();
        group.lastPos[idx] = pos;
    }

    private static void tickWorld(class_3218 world) {
        if (GROUPS.isEmpty()) return;

        ObjectIterator<FallingGroup> it = GROUPS.values().iterator();
        while (it.hasNext()) {
            FallingGroup group = it.next();
            if (group.world != world) continue;

            boolean anyAlive = false;
            // Stays at MAX_VALUE only when no slot has any position, which happens when every
            // spawn failed.
            int minY = Integer.MAX_VALUE;

            for (int i = 0; i < 4; i++) {
                UUID id = group.entityIds[i];
                if (id == null) continue;

                class_1297 ent = world.method_14190(id);
                // A slot counts as alive only if its UUID still resolves to a live class_1540.
                // Otherwise its stored lastPos is used, e.g. Y values 64, 63, 64 and a null slot
                // give minY 63.
                if (ent instanceof class_1540 fbe && !fbe.method_31481()) {
                    anyAlive = true;
                    class_2338 p = fbe.method_24515();
                    group.lastPos[i] = p;
                    if (p.method_10264() < minY) minY = p.method_10264();
                } else {
                    class_2338 p = group.lastPos[i];
                    if (p != null && p.method_10264() < minY) minY = p.method_10264();
                }
            }

            // Placement waits until every entity has ended, so the structure is rebuilt once per
            // group.
            if (anyAlive) continue;

            // finished or dropped
            if (minY == Integer.MAX_VALUE) {
                it.remove();
                continue;
            }

            // X/Z come from the original anchor, not the entities, e.g. anchor 10/-5 with minY 63
            // gives (10, 63, -5).
            class_2338 landingAnchor = new class_2338(group.anchorX, minY, group.anchorZ);
            // Tries heights from up 0 through 8, nine candidates; on null the group is dropped and
            // nothing is placed.
            class_2338 placeAnchor = findPlaceAnchor(world, landingAnchor, 8);

            if (placeAnchor == null) {
                it.remove();
                continue;
            }

            // Leftover helper blocks and field_15479-tagged blocks are removed first so
            // placeStructure does not sit on top of them.
            clearHelperAndCarpets(world, placeAnchor);

            // protect mobs-players when the moving 2x block settles (only if mobs may not be damaged)
            if (!StrengthMobDamageRules.canDamageMobs(world)) {
                // The box spans 2 on each axis from the anchor corner, matching the 2x2x2 volume.
                EntityPushOutUtil.pushOutOfVolume(
                        world,
                        new class_238(
                                placeAnchor.method_10263(), placeAnchor.method_10264(), placeAnchor.method_10260(),
                                placeAnchor.method_10263() + 2.0, placeAnchor.method_10264() + 2.0, placeAnchor.method_10260() + 2.0
                        ),
                        null
                );
            }

            // place real blocks
            Strength2xBlock real = (Strength2xBlock) SBBlocks.STRENGTH_2X;
            real.placeStructure(world, placeAnchor, 3);

            // Built in the same order as oldFootprint, so both lists line up entry by entry.
            class_2338[] newFootprint = new class_2338[] {
                    placeAnchor,
                    placeAnchor.method_10078(),
                    placeAnchor.method_10072(),
                    placeAnchor.method_10072().method_10078(),
                    placeAnchor.method_10084(),
                    placeAnchor.method_10078().method_10084(),
                    placeAnchor.method_10072().method_10084(),
                    placeAnchor.method_10072().method_10078().method_10084()
            };

            // transfer receivers: every position of moved blocks
            StoneInfoReceiverBlockEntity.onPushableMoved(world, Arrays.asList(group.oldFootprint), Arrays.asList(newFootprint));

            // notify: каждая точка footprint + сам anchor
            class_3222 player = null;
            if (group.lastActivator != null) {
                player = world.method_8503().method_3760().method_14602(group.lastActivator);
            }

            // notify for the whole footprint so layered strength_2x detects any point
            StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, placeAnchor, player);
            for (class_2338 p : newFootprint) {
                StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, p, player);
            }

            // Removal goes through the iterator, so the loop over GROUPS can continue safely.
            it.remove();
        }
    }

    /**
     * Steps upward with method_10084 and returns the first anchor whose whole volume passes
     * canPlaceVolume.
     */
    private static class_2338 findPlaceAnchor(class_3218 world, class_2338 startAnchor, int maxUp) {
        class_2338 cur = startAnchor;

        for (int up = 0; up <= maxUp; up++) {
            if (canPlaceVolume(world, cur)) return cur;
            cur = cur.method_10084();
        }
        return null;
    }

    /**
     * Every part position must be air, field_31037, a leftover falling helper, field_15479-tagged,
     * or have an empty collision shape. The first position that fails all of these returns false.
     */
    private static boolean canPlaceVolume(class_3218 world, class_2338 anchor) {
        for (MultiblockPart2x part : MultiblockPart2x.values()) {
            class_2338 p = part.offsetFromAnchor(anchor);
            class_2680 s = world.method_8320(p);

            if (s.method_26215()) continue;
            if (s.method_27852(class_2246.field_31037)) continue;
            if (s.method_27852(SBBlocks.STRENGTH_2X_FALLING)) continue;
            if (s.method_26164(class_3481.field_15479)) continue;
            if (s.method_26220(world, p).method_1110()) continue;

            return false;
        }
        return true;
    }

    private static void clearHelperAndCarpets(class_3218 world, class_2338 anchor) {
        // clear helper + carpets in volume
        for (MultiblockPart2x part : MultiblockPart2x.values()) {
            class_2338 p = part.offsetFromAnchor(anchor);
            class_2680 s = world.method_8320(p);

            if (s.method_27852(SBBlocks.STRENGTH_2X_FALLING)) {
                world.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
            // A state matching both checks is simply set to air a second time.
            if (s.method_26164(class_3481.field_15479)) {
                world.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
        }

        // safety: clear base helper spots
        class_2338[] base = new class_2338[]{
                anchor, anchor.method_10078(), anchor.method_10072(), anchor.method_10072().method_10078()
        };
        // Re-reads the four base positions after the part loop and sets any remaining falling
        // helper to air.
        for (class_2338 p : base) {
            class_2680 s = world.method_8320(p);
            if (s.method_27852(SBBlocks.STRENGTH_2X_FALLING)) {
                world.method_8652(p, class_2246.field_10124.method_9564(), 3);
            }
        }
    }
}
