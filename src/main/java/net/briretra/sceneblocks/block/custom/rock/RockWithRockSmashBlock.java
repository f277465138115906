/*
 * Builds a two-block rock from a lower MAIN part and an upper SIDE part that chosen entities can
 * walk through for a while. On the server, placing MAIN adds SIDE above it when that cell is
 * empty, and breaking either part removes its partner and clears the passthrough entries for both
 * cells. Passthrough is tracked per UUID in the shared static PASSABLE_BY_PLAYER map.
 * makePassableForPlayer adds an entry, and the collision-shape method reads the entries for a cell
 * and its partner. schedulePerPlayerReset later removes the entry and sends
 * VisibleRockSmashS2CPacket to that player.
 */
package net.briretra.sceneblocks.block.custom.rock;

import com.mojang.serialization.MapCodec;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.briretra.sceneblocks.block.entity.custom.RockSmashBlockEntity;
import net.briretra.sceneblocks.packet.custom.VisibleRockSmashS2CPacket;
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

public class RockWithRockSmashBlock extends class_2237 {
    public static final class_2753 FACING = class_2753.method_11845("facing",
            class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);

    /**
     * Separates the lower MAIN block, the only part with a block entity, from the SIDE block
     * stacked on it.
     */
    public static final class_2754<MultiblockPart> PART = class_2754.method_11850("part", MultiblockPart.class);

    public static final class_2746 PASSTHROUGH = class_2746.method_11825("passthrough");

    private static final class_265 NORMAL_SHAPE = class_2248.method_9541(0, 0, 0, 16, 16, 16);
    /**
     * Shape returned to entities listed as passable, so they meet no collision with either half.
     */
    private static final class_265 PASSABLE_SHAPE = class_259.method_1073();

    public static final MapCodec<RockWithRockSmashBlock> CODEC = method_54094(RockWithRockSmashBlock::new);

    // Per-player passthrough: key = rock position, value = set of player UUIDs. Concurrent, since in
    // single player the client thread reads it for collisions while the server thread changes it.
    public static final Map<class_2338, Set<UUID>> PASSABLE_BY_PLAYER = new ConcurrentHashMap<>();

    // Schedule reset task duration in ticks after entity/player passes through
    private static final int RESET_TICKS = 200; // 10 seconds

    /**
     * The default state is MAIN with PASSTHROUGH false, so a freshly placed block is always the
     * lower part.
     */
    public RockWithRockSmashBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664()
                .method_11657(FACING, class_2350.field_11043)
                .method_11657(PART, MultiblockPart.MAIN)
                .method_11657(PASSTHROUGH, false));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING, PART, PASSTHROUGH);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    /**
     * MAIN and SIDE get different render types, matching the fact that only MAIN has the block
     * entity the renderer reads.
     */
    @Override
    public class_2464 method_9604(class_2680 state) {
        // Renderer draws from BE
        return state.method_11654(PART) == MultiblockPart.MAIN
                ? class_2464.field_11456
                : class_2464.field_11455;
    }

    @Override
    public boolean method_9543() { return true; }

    @Override
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) { return true; }

    @Override
    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) { return 1.0F; }

    /**
     * SIDE stays valid only while this same block sits directly below it. Breaking MAIN therefore
     * also invalidates SIDE, while MAIN keeps the parent's rule.
     */
    @Override
    public boolean method_9558(class_2680 state, class_4538 level, class_2338 pos) {
        if (state.method_11654(PART) == MultiblockPart.SIDE) {
            return level.method_8320(pos.method_10074()).method_27852(this);
        }
        return super.method_9558(state, level, pos);
    }

    /**
     * SIDE returns null, so per-rock data lives only in the MAIN cell.
     */
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        if (state.method_11654(PART) == MultiblockPart.MAIN) {
            return new RockSmashBlockEntity(pos, state);
        }
        return null;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);

        class_2338 side = pos.method_10084();
        // SIDE is written only on the server side and only into an empty cell. If the space above
        // is taken, MAIN stays alone and method_9558 never has a SIDE to check.
        if (!world.method_8608() && world.method_8320(side).method_26215()) {
            world.method_8652(side, state.method_11657(PART, MultiblockPart.SIDE), 3);
        }
    }

    @Override
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
        super.method_9585(world, pos, state);

        // The partner is above MAIN or below SIDE. It is removed only if it is still this block
        // with the other part, so unrelated blocks and rocks are left alone.
        class_2338 otherPos = state.method_11654(PART) == MultiblockPart.MAIN ? pos.method_10084() : pos.method_10074();
        class_2680 otherState = world.method_8320(otherPos);

        if (otherState.method_26204() == this && otherState.method_11654(PART) != state.method_11654(PART)) {
            world.method_8650(otherPos, false);
        }

        // Both cells are cleared, so a block later placed at either position does not inherit old
        // passthrough entries.
        PASSABLE_BY_PLAYER.remove(pos);
        PASSABLE_BY_PLAYER.remove(otherPos);
    }

    /**
     * A cell becomes passable when the entity's UUID is listed for it or for its partner, so one
     * entry opens both halves. Contexts without an entity, or with a null entity, always get the
     * full cube.
     */
    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        if (ctx instanceof class_3727 esc) {
            class_1297 e = esc.method_32480();
            if (e != null) {
                // Any entity's UUID is checked here, not only a player's.
                UUID u = e.method_5667();
                if (isPassableForPlayer(pos, u)) return PASSABLE_SHAPE;
                if (state.method_11654(PART) == MultiblockPart.SIDE && isPassableForPlayer(pos.method_10074(), u)) return PASSABLE_SHAPE;
                if (state.method_11654(PART) == MultiblockPart.MAIN && isPassableForPlayer(pos.method_10084(), u)) return PASSABLE_SHAPE;
            }
        }
        return NORMAL_SHAPE;
    }

    // Enum for multiblock parts
    public enum MultiblockPart implements class_3542 {
        MAIN,
        SIDE;

        /**
         * Serialized property values are the lowercase constant names, "main" and "side".
         */
        @Override
        public String method_15434() {
            return name().toLowerCase();
        }
    }

    /* ---------------- Per-Player Passable Helpers ---------------- */
    public static void makePassableForPlayer(class_2338 pos, UUID playerUuid) {
        // computeIfAbsent creates a concurrent set for a new position. Adding a UUID already
        // present changes nothing.
        PASSABLE_BY_PLAYER.computeIfAbsent(pos, k -> ConcurrentHashMap.newKeySet()).add(playerUuid);
    }

    public static boolean isPassableForPlayer(class_2338 pos, UUID playerUuid) {
        Set<UUID> set = PASSABLE_BY_PLAYER.get(pos);
        // A position with no set counts as not passable.
        return set != null && set.contains(playerUuid);
    }

    public static void removePassableForPlayer(class_2338 pos, UUID playerUuid) {
        Set<UUID> set = PASSABLE_BY_PLAYER.get(pos);
        if (set != null) {
            set.remove(playerUuid);
            // Empty sets are dropped, so the map keeps keys only for positions someone can still
            // pass.
            if (set.isEmpty()) PASSABLE_BY_PLAYER.remove(pos);
        }
    }

    /* ---------------- Schedule Per-Player Reset ---------------- */
    public static void schedulePerPlayerReset(class_1937 world, class_2338 pos, UUID playerUuid) {
        // Nothing is scheduled when field_9236 is set on the world.
        if (world.field_9236) return;

        // After RESET_TICKS (200 ticks) the UUID is removed with the same empty-set cleanup as
        // removePassableForPlayer. The captured world and pos are then used to notify the player.
        ScheduledTask.runLater(RESET_TICKS, () -> {
            Set<UUID> set = PASSABLE_BY_PLAYER.get(pos);
            if (set != null) {
                set.remove(playerUuid);
                if (set.isEmpty()) PASSABLE_BY_PLAYER.remove(pos);
            }
            if (world instanceof class_3218 sw) {
                // When no player with that UUID is found, the map entry is still removed and no
                // packet is sent.
                class_3222 sp = sw.method_8503().method_3760().method_14602(playerUuid);
                if (sp != null) VisibleRockSmashS2CPacket.send(sp, pos);
            }
        });
    }
}
