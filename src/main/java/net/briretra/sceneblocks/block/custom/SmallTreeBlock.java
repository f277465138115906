package net.briretra.sceneblocks.block.custom;

import com.mojang.serialization.MapCodec;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.briretra.sceneblocks.packet.custom.VisibleTreeS2CPacket;
import net.briretra.sceneblocks.util.ScheduledTask;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_2753;
import net.minecraft.class_2754;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3542;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

/**
 * {@code SmallTreeBlock} is the base class for multiblock tree blocks managed by SceneBlocks.
 * <p>
 * Each tree structure placed in the world consists of a single <strong>main</strong> block and
 * <strong>side</strong> blocks arranged around and above it. Only the main block holds a {@link SmallTreeBlockEntity},
 * which tracks all multiblock positions.
 * <p>
 * This class handles placement, breaking, and passability masking per player using UUID tracking.
 * Subclasses can override fallback behavior (see {@link SmallTreeShortBlock}).
 *
 * <ul>
 *   <li>Each player is tracked individually for passability (via UUID).</li>
 *   <li>Passability resets after a scheduled delay.</li>
 *   <li>Breaking or removing a block will remove the rest of the structure.</li>
 * </ul>
 */
public class SmallTreeBlock extends class_2237 {

    /** Enum representing the part of a multiblock (main or side). */
    public enum MultiblockPart implements class_3542 {
        MAIN,
        SIDE;

        @Override
        public String method_15434() {
            // These lowercase names are the stored property values.
            return this.name().toLowerCase();
        }
    }

    /**
     * Restricted to the four horizontal directions.
     */
    public static final class_2753 FACING = class_2753.method_11845("facing",
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039
    );
    public static final class_2754<MultiblockPart> PART = class_2754.method_11850("part", MultiblockPart.class);
    public static final class_2746 PASSTHROUGH = class_2746.method_11825("passthrough");

    private static final class_265 NORMAL_SHAPE = class_2248.method_9541(0, 0, 0, 16, 16, 16);
    private static final class_265 EMPTY = class_259.method_1073();
    public static final MapCodec<SmallTreeBlock> CODEC = class_2248.method_54094(SmallTreeBlock::new);

    /**
     * Tracks which block positions are passable for which players. Concurrent, since in single
     * player the client thread reads it for collisions while the server thread changes it.
     */
    private static final Map<class_2338, Set<UUID>> PASSABLE_BY_PLAYER = new ConcurrentHashMap<>();

    /**
     * Ticks to wait before removing a player from the passable set.
     */
    private static final int RESET_TICKS = 200;

    /**
     * Prevents recursive cleanup loops from being triggered multiple times.
     */
    private static final Set<Long> CLEANUP_IN_PROGRESS = new HashSet<>();

    /**
     * Basic constructor setting up multiblock defaults.
     */
    public SmallTreeBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(PART, MultiblockPart.MAIN)
                .method_11657(PASSTHROUGH, false));
    }

    /**
     * Returns the codec for this block.
     */
    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    /**
     * Adds block state properties.
     */
    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PART, PASSTHROUGH);
    }

    /**
     * Sets default placement state.
     */
    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Faces opposite the placer's horizontal facing, toward the player.
        return this.method_9564()
                .method_11657(FACING, ctx.method_8042().method_10153())
                .method_11657(PART, MultiblockPart.MAIN)
                .method_11657(PASSTHROUGH, false);
    }

    /**
     * {@inheritDoc}
     * <p>
     * Only the main block behaves visually like a solid structure; side parts are invisible.
     */
    @Override
    public class_2464 method_9604(class_2680 state) {
        // Only the main renders a model. Side parts are invisible but still collide.
        return (state.method_11654(PART) == MultiblockPart.MAIN) ? class_2464.field_11456 : class_2464.field_11455;
    }

    /**
     * Returns the block's collision shape.
     * <p>
     * Custom passability allows specific players to walk through the block without interacting.
     * Also allows sub-blocks to inherit the passability state of their main block.
     */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // Only entity-based contexts carry an entity, so any other query gets the full cube.
        if (context instanceof class_3727 esc) {
            class_1297 e = esc.method_32480();
            if (e != null) {
                UUID u = e.method_5667();
                if (isPassableForPlayer(pos, u)) return EMPTY;

                if (world instanceof class_1937 w) {
                    // A side part is also passable when its owning main is passable for this
                    // entity. The owner lookup reads up to 728 surrounding positions on each
                    // collision query that reaches it.
                    class_2338 mainPos = findOwningMain(pos, w);
                    if (mainPos != null && !mainPos.equals(pos) && isPassableForPlayer(mainPos, u)) {
                        return EMPTY;
                    }
                }
            }
        }
        return NORMAL_SHAPE;
    }

    /**
     * Returned as true so the collision shape isn't cached per state, because the shape here
     * changes with the colliding entity.
     */
    public boolean method_9543() {
        return true;
    }

    @Override
    public class_265 method_9530(class_2680 s, class_1922 w, class_2338 p, class_3726 c) {
        // The outline stays a full cube, so the block remains targetable while passable.
        return NORMAL_SHAPE;
    }

    @Override
    public float method_9575(class_2680 s, class_1922 w, class_2338 p) {
        return 1.0f;
    }

    @Override
    public boolean method_9579(class_2680 s, class_1922 w, class_2338 p) {
        return true;
    }

    /**
     * Marks the block as passable for the given player UUID.
     */
    public static void makePassableForPlayer(class_2338 pos, UUID playerUuid) {
        // The map is keyed by position alone and held only in memory, so the same coordinates in
        // another dimension share one entry. Adding a UUID that is already present changes
        // nothing.
        PASSABLE_BY_PLAYER.computeIfAbsent(pos, k -> ConcurrentHashMap.newKeySet()).add(playerUuid);
    }

    /**
     * Checks if the block is passable for the given player UUID.
     */
    public static boolean isPassableForPlayer(class_2338 pos, UUID playerUuid) {
        Set<UUID> set = PASSABLE_BY_PLAYER.get(pos);
        return set != null && set.contains(playerUuid);
    }

    /**
     * Removes the passable state for a specific player.
     */
    public static void removePassableForPlayer(class_2338 pos, UUID playerUuid) {
        Set<UUID> set = PASSABLE_BY_PLAYER.get(pos);
        if (set != null) {
            set.remove(playerUuid);
            // Empty sets are dropped so the map holds no stale positions. A missing entry and an
            // empty set both read as not passable.
            if (set.isEmpty()) PASSABLE_BY_PLAYER.remove(pos);
        }
    }

    /**
     * Breadth-first walk over connected tree blocks. It is true as soon as any of them is passable
     * for the player.
     */
    private static boolean isClusterPassableForPlayer(class_1922 view, class_2338 start, UUID u, int max) {
        ArrayDeque<class_2338> q = new ArrayDeque<>();
        HashSet<class_2338> vis = new HashSet<>();
        q.add(start);
        // The cap counts every visited position, including non-tree neighbours, so max bounds both
        // the work done and how far the search reaches.
        while (!q.isEmpty() && vis.size() < max) {
            class_2338 p = q.poll();
            if (!vis.add(p)) continue;
            class_2680 s = view.method_8320(p);
            if (!(s.method_26204() instanceof SmallTreeBlock)) continue;
            if (isPassableForPlayer(p, u)) return true;
            for (class_2350 d : class_2350.values()) q.add(p.method_10093(d));
        }
        return false;
    }

    /**
     * Places side blocks around the main block when originally placed.
     * Fills empty positions of a 3x3x3 region (main block at the bottom center) with side parts.
     */
    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Side parts are placed only on the server.
        if (world.field_9236) return;

        // Only a MAIN spawns side parts.
        if (state.method_11654(PART) != MultiblockPart.MAIN) return;

        class_2350 facing = state.method_11654(FACING);
        class_2586 be = world.method_8321(pos);

        if (be instanceof SmallTreeBlockEntity main) {
            // The main records itself, so cleanup from the block entity's set also removes the
            // main.
            main.addMultiblockPosition(pos);

            // Covers a 3×3 footprint, three layers high, with the main at the bottom centre. That
            // is 26 candidate positions. Occupied ones are left untouched and are not recorded.
            for (int x = -1; x <= 1; x++) {
                for (int y = 0; y <= 2; y++) {
                    for (int z = -1; z <= 1; z++) {
                        class_2338 off = pos.method_10069(x, y, z);
                        if (off.equals(pos)) continue;
                        if (world.method_8320(off).method_26215()) {
                            class_2680 side = this.method_9564()
                                    .method_11657(FACING, facing)
                                    .method_11657(PART, MultiblockPart.SIDE)
                                    .method_11657(PASSTHROUGH, false);
                            // Flag 3 updates neighbours and sends the change to clients.
                            world.method_8652(off, side, 3);
                            main.addMultiblockPosition(off);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears passability for the broken position; when a side part is broken, removes the rest of the structure.
     */
    @Override
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
        super.method_9585(world, pos, state);
        if (world instanceof class_3218 sw) {
            if (state.method_11654(PART) == MultiblockPart.MAIN) {
                // Only this position's entry is cleared here. The rest of the structure was
                // already removed by method_9536 when the main's block changed.
                PASSABLE_BY_PLAYER.remove(pos);
                return;
            } else {
                PASSABLE_BY_PLAYER.remove(pos);
                // pos no longer holds a tree block at this point. The main that recorded pos owns
                // it; without one, the search starts from an adjacent tree block.
                class_2338 mainPos = findOwningMain(pos, sw);
                if (mainPos == null) mainPos = findMultiblockMainWithFallback(pos, sw);
                if (mainPos == null) return;
                cleanupFromMain(sw, mainPos);
                return;
            }
        }
    }

    /**
     * Called before block is replaced - also cleans up structure.
     */
    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // Cleanup runs only when the main's block type changes. Property-only updates such as
        // toggling PASSTHROUGH leave the structure standing.
        if (!world.field_9236) {
            if (world instanceof class_3218 sw) {
                if (state.method_26204() instanceof SmallTreeBlock &&
                        state.method_11654(PART) == MultiblockPart.MAIN &&
                        state.method_26204() != newState.method_26204()) {
                    cleanupFromMain(sw, pos);
                }
            }
        }
        super.method_9536(state, world, pos, newState, moved);
    }

    /** Controls fallback cleanup area (XZ). */
    protected int fallbackRadiusXZ() {
        return 1;
    }

    /** Controls fallback cleanup height (Y). */
    protected int fallbackHeightY() {
        return 3;
    }

    /**
     * Cleans up all associated multiblock components from a main block position.
     * If no SmallTreeBlockEntity positions are found, falls back to scanning nearby blocks.
     * The scanned area depends on the fallback radius and height, so short and tall trees are both supported.
     */
    private void cleanupFromMain(class_3218 sw, class_2338 mainPos) {
        long key = mainPos.method_10063();
        // Re-entry for the same main position returns at once, so removals that lead back here do
        // not recurse. The key is released in finally even if a removal throws.
        if (!CLEANUP_IN_PROGRESS.add(key)) return;
        try {
            Set<class_2338> toRemove = new HashSet<>();
            class_2586 be = sw.method_8321(mainPos);
            if (be instanceof SmallTreeBlockEntity tree) {
                Set<class_2338> all = tree.getMultiblockPositions();
                if (all != null && !all.isEmpty()) toRemove.addAll(all);
            }

            // Fallback for a missing block entity or an empty position set. It scans (2r+1)²·h
            // positions from the main's level upward: 3·3·3 = 27 by default, or 1·1·2 = 2 for the
            // short variant. Another tree's MAIN inside the box is kept, but any SIDE part in the
            // box is removed.
            if (toRemove.isEmpty()) {
                int r = fallbackRadiusXZ();
                int h = fallbackHeightY();
                for (int dx = -r; dx <= r; dx++) {
                    for (int dy = 0; dy < h; dy++) {
                        for (int dz = -r; dz <= r; dz++) {
                            class_2338 p = mainPos.method_10069(dx, dy, dz);
                            class_2680 s = sw.method_8320(p);
                            if (s.method_26204() instanceof SmallTreeBlock) {
                                if (p.equals(mainPos) || s.method_11654(PART) == MultiblockPart.SIDE) {
                                    toRemove.add(p);
                                }
                            }
                        }
                    }
                }
            }

            // Passability entries are cleared along with each removed position. Only tree blocks are
            // removed, so a block that replaced the main stays.
            for (class_2338 p : toRemove) {
                PASSABLE_BY_PLAYER.remove(p);
                if (sw.method_8320(p).method_26204() instanceof SmallTreeBlock) sw.method_8650(p, false);
            }
        } finally {
            CLEANUP_IN_PROGRESS.remove(key);
        }
    }

    /**
     * Attempts to find the owning main block for a given position using proximity and BE data.
     * Searches within a 4-block radius for a SmallTreeBlock with PART = MAIN that contains this position.
     */
    protected class_2338 findOwningMain(class_2338 pos, class_1937 world) {
        class_2680 st = world.method_8320(pos);
        if (st.method_26204() instanceof SmallTreeBlock && !st.method_26215() && st.method_11654(PART) == MultiblockPart.MAIN) {
            return pos; // This is the main block
        }

        int r = 4; // Search radius
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -r; dy <= r; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (dx == 0 && dy == 0 && dz == 0) continue;
                    class_2338 p = pos.method_10069(dx, dy, dz);
                    class_2680 s = world.method_8320(p);
                    if (s.method_26204() instanceof SmallTreeBlock && !s.method_26215() && s.method_11654(PART) == MultiblockPart.MAIN) {
                        class_2586 be = world.method_8321(p);
                        // Only a main whose recorded positions include pos is accepted, so a
                        // nearby tree doesn't claim parts it never placed.
                        if (be instanceof SmallTreeBlockEntity tree && tree.getMultiblockPositions().contains(pos)) {
                            return p; // Found owner
                        }
                    }
                }
            }
        }

        return null; // Not found
    }

    /**
     * Finds the main block starting from the given position.
     * <p>
     * If the position itself no longer holds a SmallTreeBlock, the search starts from the first
     * adjacent SmallTreeBlock instead.
     *
     * @return the main block position, or null if not found
     */
    protected class_2338 findMultiblockMainWithFallback(class_2338 pos, class_1937 world) {
        class_2680 st = world.method_8320(pos);
        if (st.method_26204() instanceof SmallTreeBlock && !st.method_26215()) {
            return findMultiblockMain(pos, world);
        }

        // Neighbours are tried in Direction.values() order and the first tree block wins. Where
        // two trees touch, the main found may be the neighbouring tree's.
        for (class_2350 d : class_2350.values()) {
            class_2338 n = pos.method_10093(d);
            class_2680 ns = world.method_8320(n);
            if (ns.method_26204() instanceof SmallTreeBlock) {
                return findMultiblockMain(n, world);
            }
        }
        return null;
    }

    /**
     * Searches outward from a block to find the main part of a multiblock.
     *
     * @return the main position, or null if not found
     */
    private class_2338 findMultiblockMain(class_2338 start, class_1937 world) {
        // Unbounded breadth-first walk over connected tree blocks. It returns the MAIN fewest
        // steps away, or null if the connected group has no MAIN.
        Queue<class_2338> q = new LinkedList<>();
        Set<class_2338> vis = new HashSet<>();
        q.add(start);
        while (!q.isEmpty()) {
            class_2338 p = q.poll();
            if (!vis.add(p)) continue;
            class_2680 s = world.method_8320(p);
            if (!(s.method_26204() instanceof SmallTreeBlock)) continue;
            if (s.method_11654(PART) == MultiblockPart.MAIN) return p;
            for (class_2350 d : class_2350.values()) q.add(p.method_10093(d));
        }
        return null;
    }

    /**
     * Calculates the center of the multiblock structure.
     *
     * Walks through connected SmallTreeBlocks and returns the midpoint
     * of their bounding box, without relying on BlockEntity data.
     *
     * @param clickedPos The original block hit
     * @param world      The world
     * @return The calculated center of the multiblock structure
     */
    public static class_2338 findMultiblockCenter(class_2338 clickedPos, class_1937 world) {
        class_2680 st = world.method_8320(clickedPos);

        if (!(st.method_26204() instanceof SmallTreeBlock)) {
            return clickedPos;
        }

        int minX = clickedPos.method_10263(), maxX = minX;
        int minY = clickedPos.method_10264(), maxY = minY;
        int minZ = clickedPos.method_10260(), maxZ = minZ;

        // The walk is unbounded and follows any touching tree blocks, so adjacent trees merge into
        // one bounding box.
        Set<class_2338> vis = new HashSet<>();
        Queue<class_2338> q = new LinkedList<>();
        q.add(clickedPos);

        while (!q.isEmpty()) {
            class_2338 p = q.poll();
            if (!vis.add(p)) continue;
            class_2680 s = world.method_8320(p);
            if (!(s.method_26204() instanceof SmallTreeBlock)) continue;

            minX = Math.min(minX, p.method_10263());
            maxX = Math.max(maxX, p.method_10263());
            minY = Math.min(minY, p.method_10264());
            maxY = Math.max(maxY, p.method_10264());
            minZ = Math.min(minZ, p.method_10260());
            maxZ = Math.max(maxZ, p.method_10260());

            for (class_2350 d : class_2350.values()) {
                q.add(p.method_10093(d));
            }
        }

        // Integer division truncates toward zero. For a tree with its main at (10, 64, 10), the
        // box x 9..11, y 64..66, z 9..11 gives (10, 65, 10). With x from -3 to 0, the result is
        // -1, not -2.
        return new class_2338(
                (minX + maxX) / 2,
                (minY + maxY) / 2,
                (minZ + maxZ) / 2
        );
    }

    /**
     * Creates the block entity (only for main blocks).
     */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Only MAIN parts get a block entity. Side parts get null.
        return (state.method_11654(PART) == MultiblockPart.MAIN) ? new SmallTreeBlockEntity(pos, state) : null;
    }

    /**
     * Schedules a delayed passability removal for a specific player.
     */
    public static void schedulePerPlayerReset(class_1937 world, class_2338 pos, UUID playerUuid) {
        // Client worlds keep no passability state, so nothing is scheduled there.
        if (world.field_9236) return;
        // 200 ticks is ten seconds at 20 ticks per second. Each call schedules its own task, so an
        // earlier task still removes the UUID even if the player was made passable again in the
        // meantime.
        ScheduledTask.runLater(RESET_TICKS, () -> {
            Set<UUID> set = PASSABLE_BY_PLAYER.get(pos);
            if (set != null) {
                set.remove(playerUuid);
                if (set.isEmpty()) {
                    PASSABLE_BY_PLAYER.remove(pos);
                }
            }
            if (world instanceof class_3218 sw) {
                // The visibility packet is sent only if the player is still online when the task
                // runs.
                class_3222 sp = sw.method_8503().method_3760().method_14602(playerUuid);
                if (sp != null) {
                    VisibleTreeS2CPacket.send(sp, pos);
                }
            }
        });
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return super.method_9558(state, world, pos);
    }
}
