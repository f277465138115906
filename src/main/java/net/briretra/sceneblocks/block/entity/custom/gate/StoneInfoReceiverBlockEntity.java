/*
 * Runs a push-block puzzle. When a configured pushable block sits on or just above one of the
 * target positions, up to twenty cuboid gate areas switch to their triggered state, an optional
 * server command runs, and a timer later restores the gates and targets and places the pushable
 * back at its start. Static per-world maps link target cells, manual reset cells and pushable
 * footprint cells to receiver positions, so notifyReceiversForTarget,
 * notifyReceiversForManualTarget, notifyReceiversForManualReset and onPushableMoved reach the
 * right receivers without scanning. serverTick handles the deferred work: rebuilding those maps
 * after load or config changes, mapping the footprint once, waiting for a falling pushable to land
 * before resetting, and running the open-gate and idle timers. Gate contents are snapshotted
 * before the first opening and written back on reset, and the NBT methods save configuration,
 * snapshots and timers.
 */
package net.briretra.sceneblocks.block.entity.custom.gate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.custom.multiblock.SceneMultiblock2x;
import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.briretra.sceneblocks.screen.gate.StoneReceiverScreenHandler;
import net.briretra.sceneblocks.util.UnderBlockPreserver;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerFactory;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2390;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3908;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Also serves as the screen factory: the screen handler receives this block's position, both in
 * createMenu and as the extra opening data.
 */
public class StoneInfoReceiverBlockEntity extends class_2586 implements class_3908, ExtendedScreenHandlerFactory<class_2338> {
	/** Maximum number of independent gate areas this receiver can control simultaneously. */
    private static final int GATE_COUNT = 20;

	// Area (region needing changes)
	private final class_2338[] areaP1 = new class_2338[GATE_COUNT];
	/**
	 * Gate i is the inclusive cuboid spanned by areaP1[i] and areaP2[i], with corners in any
	 * order; a gate counts as configured only when both corners are non-null.
	 */
	private final class_2338[] areaP2 = new class_2338[GATE_COUNT];
	/**
	 * When set, a gate's roles swap: triggering restores its snapshot and the idle state writes
	 * the open state, the reverse of a normal gate.
	 */
	private final boolean[] gateInverted = new boolean[GATE_COUNT];

	// Target (support) — can be set remotely
	private final Set<class_2338> targetPositions = new HashSet<>();
	/**
	 * In manual mode onTargetMatched ignores plates, and only clicks routed through
	 * notifyReceiversForManualTarget toggle the gates.
	 */
	private boolean manualTargetTrigger = false;
	/**
	 * Block state captured at each target when it was set or added; restoreTargetsFromSnapshot
	 * writes these back during a reset, and targets without an entry are left as they are.
	 */
	private final Map<class_2338, class_2680> targetSnapshotByPos = new HashMap<>();

	// Pushable block
	private class_2338 pushableStartPos;     // where it sits at rest (must be set when assigning)
	/**
	 * Callers resolve this id through the block registry each time they need it, and they skip
	 * their work when that lookup gives null.
	 */
	private class_2960 pushableBlockId;      // which block it is (used for detection)
	/** Last known anchor for the pushable (rest or moving). */
	private class_2338 lastKnownPushableAnchorPos;

	/** Server command template to run when the puzzle is solved. Executed as the activating player. */
	private String onTargetCommand = "";

	/**
	 * If true, the command may fire each time the gate opens.
	 * If false, it will fire at most once per player UUID.
	 */
	private boolean onTargetCommandRepeatable = true;

	/**
	 * Players who already fired the command while it is non-repeatable; this set is saved with the
	 * entity, so the one-shot limit survives a reload.
	 */
	private final Set<UUID> onTargetCommandClaimedBy = new HashSet<>();

	// Timing/state
	private boolean gateOpen = false;
	/**
	 * Absolute world game time at which an open gate resets; -1 means no open-gate timer is
	 * pending.
	 */
	private long resetAtGameTime = -1L;
	/**
	 * Set by load, world attach and setManualResetPos; serverTick consumes it and rebuilds this
	 * receiver's entries in the static target and reset maps.
	 */
	private boolean pendingReindex = false;
    /** True until the footprint mapping has been computed once (safety for persisted data). */
	private boolean pendingFootprintBootstrap = true;
	/**
	 * Converted to ticks at 20 per second, so the default of 10 gives a 200-tick open period; both
	 * the setter and load keep it at 1 or more.
	 */
	private int resetDelaySeconds = 10; // Default to 10 sec
    /** If > 0, auto-reset if the pushable remains away from its start for this many seconds while the gate is closed. */
	private int idleResetDelaySeconds = 0;
	/**
	 * Absolute game time at which the idle reset fires; -1 while the idle timer is not running.
	 */
	private long idleResetAtGameTime = -1L;
    /** If true, reset is deferred until the pushable is grounded and present, or gone a tick after landing (used before placing it back). */
	private boolean pendingResetAfterFall = false;
	/** True when the last tick of a deferred reset found nothing falling. */
	private boolean landedWhileResetPending = false;

    /**
     * Extra padding used around the puzzle bounds when clearing moved/glitched pushables during receiver operations.
     */
    private static final int CLEAN_PAD = 2;

	/**
	 * One map per gate from position to the state it had before opening; an empty map means no
	 * snapshot yet, and that is what triggers takeGateSnapshot on the next opening.
	 */
	private final Map<class_2338, class_2680>[] gateSnapshot = new Map[GATE_COUNT];

	/** Optional: any player can hit this pos to force-reset this receiver. */
	private class_2338 manualResetPos;

	/** Global index maps (no block-state updates). Keys: long BlockPos.asLong(). */
	private static final Map<class_5321<class_1937>, Map<Long, Set<Long>>> TARGET_TO_RECEIVER_POS = new HashMap<>();
	/** Reset-trigger index (keys: reset block pos). */
	private static final Map<class_5321<class_1937>, Map<Long, Set<Long>>> RESET_TO_RECEIVER_POS = new HashMap<>();

	/**
	 * Pushable block index (per world):
	 * - pushableToReceiver maps each pushable footprint BlockPos -> receiver long
	 * - receiverToPushables maps receiver long -> set of footprint long positions
	 *
	 * These indices enable "moved a block" to be attributed back to the correct receiver without scanning.
	 */
	private static final Map<class_5321<class_1937>, Map<Long, Long>> PUSHABLE_TO_RECEIVER = new HashMap<>();
	/**
	 * The two pushable maps mirror each other: registerPushableFootprint,
	 * unregisterPushableFootprintForReceiver and onPushableMoved remove a cell from its previous
	 * owner's set when it changes hands, and drop a receiver whose set becomes empty. They exist
	 * only in memory, so after a load ensureFootprintMapped refills them from the saved anchor or
	 * start position.
	 */
	private static final Map<class_5321<class_1937>, Map<Long, Set<Long>>> RECEIVER_TO_PUSHABLES = new HashMap<>();

	public StoneInfoReceiverBlockEntity(class_2338 pos, class_2680 state) {
		super(SBBlockEntities.STONE_INFO_RECEIVER_BE, pos, state);
        // Every snapshot slot starts as an empty map, so the rest of the code can call isEmpty,
        // clear and put on gateSnapshot entries without null checks.
        for (int i = 0; i < GATE_COUNT; i++) gateSnapshot[i] = new HashMap<>();
	}

	/**
	 * Screen title as a translatable key.
	 */
	public class_2561 method_5476() { return class_2561.method_43471("block.sceneblocks.stone_info_receiver"); }
	/**
	 * The handler receives only this receiver's position; the screen code works from that
	 * position.
	 */
	public class_1703 createMenu(int syncId, class_1661 inv, class_1657 player) { return new StoneReceiverScreenHandler(syncId, inv, this.field_11867); }

	/**
	 * Sent to the client when the screen opens, and it matches the position given to createMenu.
	 */
	@Override public class_2338 getScreenOpeningData(class_3222 player) { return this.field_11867; }

	// --- Tick: targets and resets ---
	public static void serverTick(class_1937 world, class_2338 pos, class_2680 state, StoneInfoReceiverBlockEntity be) {
		if (world == null || world.field_9236) return;
		// Only server worlds continue; the bound server world is needed for the index maps and the
		// falling-entity search below.
		if (!(world instanceof class_3218 sw)) return;

		// Rebuilding the index here, rather than in load or world attach, means it runs only once
		// the receiver is ticking in a server world.
		if (be.pendingReindex) { be.reindexTargets(); be.pendingReindex = false; }

        // One-time safety: compute footprint mapping for saves lacking explicit maps.
		if (be.pendingFootprintBootstrap) { be.pendingFootprintBootstrap = false; be.ensureFootprintMapped(sw); }

        // If we requested a reset but the pushable is falling (gravity), wait until it lands. One
        // that is still missing a tick after landing (dropped or fallen out of the world) no longer
        // holds the reset back.
		if (be.pendingResetAfterFall) {
			// Landed means no falling-block entity carrying the pushable exists in the widened
			// puzzle bounds.
			boolean landed = !be.isPushableFalling(sw);
			// The reset proceeds once the pushable is back as blocks, or once it was already
			// landed on the previous tick and is still missing. Example: on tick 1 nothing is
			// falling and nothing is present, so only landedWhileResetPending becomes true; on
			// tick 2 the same holds and the reset runs, so a vanished pushable cannot hold the
			// reset back for good.
			if (landed && (be.isPushablePresentAsBlocks(sw) || be.landedWhileResetPending)) {
				be.pendingResetAfterFall = false;
				be.landedWhileResetPending = false;
				be.method_5431();
				// Both flags are cleared first, so forceReset starts fresh; if it finds something
				// falling again it sets the pending flag once more and the wait repeats.
				be.forceReset();
				// Returning skips the timer logic for this tick, because forceReset has already
				// cleared the gate and both timers.
				return;
			}
			// Remembers whether this tick saw nothing falling; a tick with a falling pushable sets
			// it back to false, so the one-tick grace restarts after every new fall.
			be.landedWhileResetPending = landed;
		}

        // Wait until the timer expires (if gate is open) to reset.
		if (be.gateOpen) {
			// While open, only the open timer counts. A resetAtGameTime of -1, as set while
			// waiting for a fall, keeps the gate open until something else resets it.
			if (be.resetAtGameTime >= 0 && world.method_8510() >= be.resetAtGameTime) be.forceReset();
			// The idle timer is cancelled while the gate is open, so an idle countdown never
			// carries over an open period.
			be.idleResetAtGameTime = -1L;
            return;
        }

        // Stateful idle reset: if the pushable has been away from its start for N seconds, reset.
        if (be.idleResetDelaySeconds <= 0) { be.idleResetAtGameTime = -1L; return; }
        // Idle reset needs both a rest position and a block id; without either, any armed idle
        // timer is dropped.
        if (be.pushableStartPos == null || be.pushableBlockId == null) { be.idleResetAtGameTime = -1L; return; }

		class_2248 pushable = class_7923.field_41175.method_10223(be.pushableBlockId);
        if (pushable == null) { be.idleResetAtGameTime = -1L; return; }

		// Only the start cell is checked; for a multiblock the start is stored as its anchor, so
		// one cell is enough to tell whether it is back.
		boolean atStart = world.method_8320(be.pushableStartPos).method_26204() == pushable;
        if (atStart) { be.idleResetAtGameTime = -1L; return; }

        // The first tick away from the start arms the timer instead of resetting. Example: a
        // 30-second idle delay at game time 1000 sets idleResetAtGameTime to 1000 + 600 = 1600.
        if (be.idleResetAtGameTime < 0) {
			be.idleResetAtGameTime = world.method_8510() + be.getIdleResetDelayTicks();
			be.method_5431();
			return;
		}

        // Fires once game time reaches the armed value; forceReset then clears idleResetAtGameTime
        // so the countdown does not repeat.
        if (world.method_8510() >= be.idleResetAtGameTime) be.forceReset();
    }

	/**
	 * True if the pushable currently exists as full blocks.
	 * - Prefer indexed footprint blocks if mapped.
	 * - Otherwise search a small bounds area for the pushable anchor.
	 */
    private boolean isPushablePresentAsBlocks(class_3218 sw) {
        if (pushableBlockId == null) return false;
		class_2248 pushable = class_7923.field_41175.method_10223(pushableBlockId);
        if (pushable == null) return false;

		// First: trust the indexed footprint if present.
		Map<Long, Set<Long>> r2p = receiverToPushables(sw);
		// The receiver's position as a packed long is the key into the receiver-to-footprint map.
		Set<Long> set = r2p.get(this.field_11867.method_10063());
		if (set != null && !set.isEmpty()) {
			for (Long pl : set) {
				class_2338 p = class_2338.method_10092(pl.longValue());
                // Unloaded cells are skipped rather than loaded, and a single cell still holding
                // the block is enough to return true.
                if (!sw.method_22340(p)) continue;
				if (sw.method_8320(p).method_26204() != pushable) continue;
				return true;
			}
        }

        // Fallback: reverify candidate anchor positions in puzzle bounds.
        return !collectPushableAnchorsForReset(sw, pushable).isEmpty();
    }

	/**
	 * Converts any footprint position of a pushable into its anchor pos.
	 * For multiblocks the anchor is resolved by the block itself.
	 */
	@Nullable
    private static class_2338 getPushableAnchorAt(class_1937 world, class_2338 pos, class_2248 pushable) {
        if (world == null || pos == null || pushable == null) return null;
		class_2680 state = world.method_8320(pos);
        if (state.method_26204() != pushable) return null;
        // Every footprint cell of a multiblock resolves to the same anchor, so callers collecting
        // anchors from several cells into a set get each piece once.
        if (pushable instanceof SceneMultiblock2x multi) return multi.getAnchorPos(pos, state);
        return pos;
    }

	/**
	 * A single block occupies only its anchor; a multiblock supplies its own cell list, which
	 * registration, clearing and placement all walk.
	 */
	private static class_2338[] getPushableFootprint(class_2248 pushable, class_2338 anchor) {
		if (pushable instanceof SceneMultiblock2x multi) return multi.getFootprintFromAnchor(anchor);
        return new class_2338[] { anchor };
    }

	/** Adds an exact anchor candidate if it currently reverifies as the configured pushable, and keeps the set unique. */
    private void addExistingAnchorCandidate(class_3218 sw, class_2248 pushable, @Nullable class_2338 candidate, LinkedHashSet<class_2338> out) {
		if (candidate == null) return;
        if (!sw.method_22340(candidate)) return;
		// Only cells that hold the pushable right now give an anchor; the LinkedHashSet drops
		// duplicates and keeps first-seen order, so earlier candidates are handled first.
		class_2338 anchor = getPushableAnchorAt(sw, candidate, pushable);
        if (anchor != null) out.add(anchor);
    }

	/** Keeps persisted anchor refs on stable pushable anchors without scanning chunks. */
	private void normalizeStoredPushableAnchors(class_3218 sw, class_2248 pushable) {
        boolean changed = false;
		// A stored anchor that now points at a non-anchor cell of the multiblock is moved to the
		// resolved anchor; if the cell no longer holds the pushable, the stored value is left
		// unchanged.
		if (lastKnownPushableAnchorPos != null && sw.method_22340(lastKnownPushableAnchorPos)) {
			class_2338 anchor = getPushableAnchorAt(sw, lastKnownPushableAnchorPos, pushable);
            if (anchor != null && !anchor.equals(lastKnownPushableAnchorPos)) {
				lastKnownPushableAnchorPos = anchor;
                changed = true;
            }
        }
        // The entity is marked for saving only when the stored anchor really changed.
        if (changed) method_5431();
    }

	/** Maps the currently-known pushable block into the reverse index if it isn't mapped yet. */
	private void ensureFootprintMapped(class_3218 sw) {
        if (sw == null) return;
		if (pushableBlockId == null) return;

		Map<Long, Set<Long>> r2p = receiverToPushables(sw);
		Set<Long> existing = r2p.get(this.field_11867.method_10063());
        // An existing mapping wins, so this fills the map only when this receiver has no cells in
        // it, as after a load.
        if (existing != null && !existing.isEmpty()) return;

		class_2248 pushable = class_7923.field_41175.method_10223(pushableBlockId);
        if (pushable == null) return;

		// Only candidate cells are examined; if the pushable is somewhere else, nothing is
		// registered and the map stays empty until a reset places the block again.
		class_2338 anchor = findExistingPushableAnchor(sw, pushable);
        if (anchor == null) return;

		class_2338[] fp = getPushableFootprint(pushable, anchor);
		// The found anchor's footprint is registered to this receiver and also becomes the last
		// known anchor.
		registerPushableFootprint(sw, this.field_11867, Arrays.asList(fp));
		this.lastKnownPushableAnchorPos = anchor;
        method_5431();
    }

	/** Candidate-only search; it does not scan world chunks. */
	@Nullable
    private class_2338 findExistingPushableAnchor(class_3218 sw, class_2248 pushable) {
		// Candidates in priority order: last known anchor, start position, then each target and
		// the cell above it, the same two cells isPushableOnTargetNow tests.
		LinkedHashSet<class_2338> candidates = new LinkedHashSet<>();
		if (lastKnownPushableAnchorPos != null) candidates.add(lastKnownPushableAnchorPos);
		if (pushableStartPos != null) candidates.add(pushableStartPos);
		for (class_2338 t : targetPositions) {
			candidates.add(t);
			candidates.add(t.method_10084());
        }

		// The first candidate that resolves to the pushable wins; unloaded candidates are skipped.
		for (class_2338 c : candidates) {
            if (c == null) continue;
            if (!sw.method_22340(c)) continue;
			class_2338 anchor = getPushableAnchorAt(sw, c, pushable);
            if (anchor != null) return anchor;
        }
        return null;
    }

	/** True if the pushable is currently falling as a vanilla falling block (gravity). */
	private boolean isPushableFalling(class_3218 sw) {
        if (pushableBlockId == null) return false;
		class_2248 pushable = class_7923.field_41175.method_10223(pushableBlockId);
        if (pushable == null) return false;

		// The search box is the puzzle bounds grown by 32 horizontally and 256 vertically, so a
		// block falling from high above or into a deep drop is still found.
		class_238 b = puzzleBounds().method_1009(32.0D, 256.0D, 32.0D);
        // The 2x strength block falls as a separate falling variant, so for it the falling
        // entities are matched by SBBlocks.STRENGTH_2X_FALLING instead of by the pushable itself.
        if (pushable == SBBlocks.STRENGTH_2X) {
			return !sw.method_8390(class_1540.class, b, e -> e != null && !e.method_31481() && e.method_6962().method_27852(SBBlocks.STRENGTH_2X_FALLING)).isEmpty();
        }
		// Other pushables match when a falling-block entity that has not been removed carries the
		// same block.
		return !sw.method_8390(class_1540.class, b, e -> e != null && !e.method_31481() && e.method_6962().method_26204() == pushable).isEmpty();
	}

	/** Entry for any plate type. */
	public void onTargetMatched() { onTargetMatched(null); }

	/** Entry for any plate type, including the activating player for command targeting. */
    public void onTargetMatched(@Nullable class_3222 activator) {
        if (this.field_11863 == null) return;
		if (this.manualTargetTrigger) return; // manual mode ignores plates
		// The world is checked again instead of trusting the caller, because
		// notifyReceiversForTarget wakes every receiver indexed at the target or just below it.
		if (!isPushableOnTargetNow()) return;
		// Re-triggering while already open rewrites the gates and restarts the timer, but the
		// command runs only on the closed-to-open transition.
		boolean wasOpen = gateOpen;
		applyTriggeredStateAndScheduleReset();
		if (!wasOpen) runOnTargetCommand(activator);
    }

	/** Entry used when this receiver is set to manual trigger mode. */
	public void onManualTargetTriggered() { onManualTargetTriggered(null, null); }

    public void onManualTargetTriggered(@Nullable class_3222 activator) { onManualTargetTriggered(activator, null); }

    public void onManualTargetTriggered(@Nullable class_3222 activator, @Nullable class_2338 clickedTargetPos) {
        if (this.field_11863 == null) return;
        if (!this.manualTargetTrigger) return;
		if (this.targetPositions.isEmpty()) return;
		// Effects appear on the clicked block when it is known, otherwise on the first target in
		// set iteration order.
		class_2338 fxPos = clickedTargetPos != null ? clickedTargetPos : this.targetPositions.iterator().next();

        // A click toggles: an open gate is reset at once instead of waiting for its timer, with
        // the red effect.
        if (gateOpen) {
			// Already triggered: allow manual reset.
			forceReset();
			playManualTargetFx(false, fxPos);
		} else {
			boolean wasOpen = gateOpen;
			applyTriggeredStateAndScheduleReset();
			if (!wasOpen) runOnTargetCommand(activator);
			playManualTargetFx(true, fxPos);
		}
	}

	private void playManualTargetFx(boolean triggered, class_2338 pos) {
		if (this.field_11863 == null || this.field_11863.field_9236) return;
		if (!(this.field_11863 instanceof class_3218 sw)) return;

		// Dust color feedback:
		// - Green flash when manually triggered (gate opens)
		// - Red flash when manually reset (gate closes)
		Vector3f color = triggered
			? new Vector3f(0.10f, 1.00f, 0.10f)
			: new Vector3f(1.00f, 0.10f, 0.10f);
		// Dust at scale 1.0 in the chosen color, spawned as 14 particles with small spreads around
		// the point just above the block.
		class_2390 dust = new class_2390(color, 1.0f);
		double x = pos.method_10263() + 0.5D;
		// Adding 1.05 to the block's base places the particles just over its top face.
		double y = pos.method_10264() + 1.05D;
		double z = pos.method_10260() + 0.5D;
		sw.method_14199(dust, x, y, z, 14, 0.18D, 0.12D, 0.18D, 0.0D);
		// Same sound event and volume, but a higher pitch for triggering and a lower one for
		// resetting, so the two actions sound different.
		if (triggered) sw.method_8396(null, pos, class_3417.field_14627, class_3419.field_15245, 0.45f, 1.15f);
		else sw.method_8396(null, pos, class_3417.field_14962, class_3419.field_15245, 0.45f, 0.75f);
	}

	/**
	 * Stateful idle reset start trigger.
	 * Restarts the idle reset timer when the pushable is away from its start.
	 */
    public void onPushableActivity() {
		// Unlike serverTick, which arms the idle timer only once, this restarts it on every call
		// while the pushable is away, so ongoing activity keeps pushing the idle reset back.
		if (this.field_11863 == null) return;
		if (this.gateOpen) return;
        if (this.idleResetDelaySeconds <= 0) return;
        if (this.pushableStartPos == null || this.pushableBlockId == null) return;

		class_2248 pushable = class_7923.field_41175.method_10223(this.pushableBlockId);
        if (pushable == null) return;

		// If it's in the start position, clear any pending idle reset.
		boolean atStart = this.field_11863.method_8320(this.pushableStartPos).method_26204() == pushable;
		if (atStart) {
			this.idleResetAtGameTime = -1L;
			return;
		}

        // Example: a 30-second idle delay at game time 5000 sets the reset for 5600.
        this.idleResetAtGameTime = this.field_11863.method_8510() + getIdleResetDelayTicks();
        this.method_5431();
    }

    /** Notifies receivers within the given radius (capped at 64) that track this pushable block. */
	public static void touchNearbyReceiversForPushableActivity(class_1937 world, class_2338 near, int radius, class_2248 pushableBlock) {
        if (world == null || world.field_9236) return;
        if (pushableBlock == null) return;

		class_2960 pushableId = class_7923.field_41175.method_10221(pushableBlock);
        if (pushableId == null) return;

        class_2338.class_2339 m = new class_2338.class_2339();
        // The radius is clamped to 1..64, so a radius of 100 scans a 129-block cube and a radius
        // of 0 scans a 3x3x3 cube.
        int r = Math.max(1, Math.min(64, radius));
		int minX = near.method_10263() - r;
        int maxX = near.method_10263() + r;
        int minY = near.method_10264() - r;
        int maxY = near.method_10264() + r;
		int minZ = near.method_10260() - r;
        int maxZ = near.method_10260() + r;

		// Every position in the cube is checked for a receiver block entity; at radius 64 that is
		// 129^3, about 2.1 million lookups per call.
		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				for (int z = minZ; z <= maxZ; z++) {
					m.method_10103(x, y, z);
					if (world.method_8321(m) instanceof StoneInfoReceiverBlockEntity be) {
						// Only receivers whose configured id equals this block's registry id are
						// told about the activity.
						if (be.pushableBlockId != null && be.pushableBlockId.equals(pushableId)) be.onPushableActivity();
					}
                }
    }

    /**
     * A target counts as reached when the pushable occupies the target cell itself or the cell
     * directly above it, so it works both for a block standing on a plate and for a block that
     * replaced the target.
     */
    private boolean isPushableOnTargetNow() {
		if (this.field_11863 == null) return false;
		if (this.targetPositions.isEmpty() || this.pushableBlockId == null) return false;
        class_2248 pushable = class_7923.field_41175.method_10223(this.pushableBlockId);
        if (pushable == null) return false;
		for (class_2338 t : this.targetPositions) {
			if (this.field_11863.method_8320(t).method_26204() == pushable) return true;
			if (this.field_11863.method_8320(t.method_10084()).method_26204() == pushable) return true;
		}
		return false;
	}

	private boolean hasGateConfigured(int gateIndex) {
		if (gateIndex < 0 || gateIndex >= GATE_COUNT) return false;
		return areaP1[gateIndex] != null && areaP2[gateIndex] != null;
	}

	private boolean hasAnyAreaConfigured() {
		for (int i = 0; i < GATE_COUNT; i++) if (hasGateConfigured(i)) return true;
		return false;
	}

	/**
	 * Unconfigured gates fall back to the receiver position, so sounds for them would play at the
	 * receiver.
	 */
	private class_2338 areaCenterPos(int gateIndex) {
		if (!hasGateConfigured(gateIndex)) return this.field_11867;
		class_2338 p1 = areaP1[gateIndex];
		class_2338 p2 = areaP2[gateIndex];
		int minX = Math.min(p1.method_10263(), p2.method_10263());
		int minY = Math.min(p1.method_10264(), p2.method_10264());
		int minZ = Math.min(p1.method_10260(), p2.method_10260());
		int maxX = Math.max(p1.method_10263(), p2.method_10263());
		int maxY = Math.max(p1.method_10264(), p2.method_10264());
		int maxZ = Math.max(p1.method_10260(), p2.method_10260());
		// The midpoint uses an arithmetic shift, which rounds down: corners at x=3 and x=8 give
		// 11>>1 = 5, and x=-3 and x=-8 give -11>>1 = -6.
		int cx = (minX + maxX) >> 1;
		int cy = (minY + maxY) >> 1;
		int cz = (minZ + maxZ) >> 1;
		return new class_2338(cx, cy, cz);
    }

	/**
	 * Each configured gate gets its own layered set of sounds at its center, so several gates play
	 * the set several times.
	 */
	private void playOpenGateSounds() {
        if (this.field_11863 == null) return;
		for (int i = 0; i < GATE_COUNT; i++) {
			if (!hasGateConfigured(i)) continue;
			class_2338 c = areaCenterPos(i);
			this.field_11863.method_8396(null, c, class_3417.field_15134, class_3419.field_15245, 0.7f, 0.8f);
			this.field_11863.method_8396(null, c, class_3417.field_16865, class_3419.field_15245, 0.3f, 0.6f);
			this.field_11863.method_8396(null, c, class_3417.field_16865, class_3419.field_15245, 0.4f, 0.6f);
			this.field_11863.method_8396(null, c, class_3417.field_28601, class_3419.field_15245, 0.3f, 0.6f);
			this.field_11863.method_8396(null, c, class_3417.field_14785, class_3419.field_15245, 0.2f, 0.6f);
			this.field_11863.method_8396(null, c, class_3417.field_15134, class_3419.field_15245, 0.3f, 0.5f);
		}
	}

	private void playCloseGateSounds() {
        if (this.field_11863 == null) return;
		for (int i = 0; i < GATE_COUNT; i++) {
			if (!hasGateConfigured(i)) continue;
			class_2338 c = areaCenterPos(i);
			this.field_11863.method_8396(null, c, class_3417.field_15228, class_3419.field_15245, 1.0f, 0.92f);
			this.field_11863.method_8396(null, c, class_3417.field_16865, class_3419.field_15245, 0.65f, 0.7f);
			this.field_11863.method_8396(null, c, class_3417.field_16865, class_3419.field_15245, 0.4f, 0.5f);
			this.field_11863.method_8396(null, c, class_3417.field_15228, class_3419.field_15245, 0.6f, 0.8f);
			this.field_11863.method_8396(null, c, class_3417.field_14785, class_3419.field_15245, 0.3f, 0.6f);
        }
    }

	/** Computes a cuboid that covers all configured gates + targets + pushable start (plus padding). */
	private class_238 puzzleBounds() {
		// Extreme starting values let the first coordinate set both the min and the max.
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;

		for (int i = 0; i < GATE_COUNT; i++) {
			class_2338 p1 = areaP1[i];
			class_2338 p2 = areaP2[i];
            if (p1 != null) {
				minX = Math.min(minX, p1.method_10263()); minY = Math.min(minY, p1.method_10264()); minZ = Math.min(minZ, p1.method_10260());
				maxX = Math.max(maxX, p1.method_10263()); maxY = Math.max(maxY, p1.method_10264()); maxZ = Math.max(maxZ, p1.method_10260());
            }
            if (p2 != null) {
				minX = Math.min(minX, p2.method_10263()); minY = Math.min(minY, p2.method_10264()); minZ = Math.min(minZ, p2.method_10260());
				maxX = Math.max(maxX, p2.method_10263()); maxY = Math.max(maxY, p2.method_10264()); maxZ = Math.max(maxZ, p2.method_10260());
            }
        }
		for (class_2338 t : targetPositions) {
			minX = Math.min(minX, t.method_10263()); minY = Math.min(minY, t.method_10264()); minZ = Math.min(minZ, t.method_10260());
			maxX = Math.max(maxX, t.method_10263()); maxY = Math.max(maxY, t.method_10264()); maxZ = Math.max(maxZ, t.method_10260());
		}
		if (pushableStartPos != null) {
			minX = Math.min(minX, pushableStartPos.method_10263()); minY = Math.min(minY, pushableStartPos.method_10264()); minZ = Math.min(minZ, pushableStartPos.method_10260());
			maxX = Math.max(maxX, pushableStartPos.method_10263()); maxY = Math.max(maxY, pushableStartPos.method_10264()); maxZ = Math.max(maxZ, pushableStartPos.method_10260());
		}

		// Ensure reset does not miss the STONE INFO RECEIVER block itself
		minX = Math.min(minX, this.field_11867.method_10263()); minY = Math.min(minY, this.field_11867.method_10264()); minZ = Math.min(minZ, this.field_11867.method_10260());
		maxX = Math.max(maxX, this.field_11867.method_10263()); maxY = Math.max(maxY, this.field_11867.method_10264()); maxZ = Math.max(maxZ, this.field_11867.method_10260());

		if (minX == Integer.MAX_VALUE) return new class_238(this.field_11867);
		// Each side is widened by CLEAN_PAD; for example, targets from x=10 to x=20 with the
		// receiver at x=15 give a box from 8 to 22.
		return new class_238(minX - CLEAN_PAD, minY - CLEAN_PAD, minZ - CLEAN_PAD, maxX + CLEAN_PAD, maxY + CLEAN_PAD, maxZ + CLEAN_PAD);
    }

	/** Removes the pushable only if it is at a target (or just above). */
	private void clearPushableAtTarget() {
		if (this.field_11863 == null || this.targetPositions.isEmpty() || this.pushableBlockId == null) return;
		if (!(this.field_11863 instanceof class_3218 sw)) return;

		class_2248 pushable = class_7923.field_41175.method_10223(this.pushableBlockId);
        if (pushable == null) return;

		// The anchors are deduplicated, so a multiblock resting on several targets is cleared
		// once.
		LinkedHashSet<class_2338> anchors = new LinkedHashSet<>();
		for (class_2338 t : this.targetPositions) {
			addExistingAnchorCandidate(sw, pushable, t, anchors);
			addExistingAnchorCandidate(sw, pushable, t.method_10084(), anchors);
        }

        for (class_2338 anchor : anchors) {
			clearPushableAnchorIfSafe(sw, pushable, anchor);
        }
    }

	private void restoreTargetsFromSnapshot() {
		if (this.field_11863 == null || this.targetPositions.isEmpty()) return;
		for (class_2338 t : this.targetPositions) {
			class_2680 snap = this.targetSnapshotByPos.get(t);
			// Only targets that have a snapshot are rewritten.
			if (snap != null) this.field_11863.method_8652(t, snap, 3);
        }
    }

	/** Clears moving pushable blocks that may be in air, at rest, or anywhere inside the puzzle bounds. */
	private void clearPushablesInPuzzleBounds() {
		if (this.field_11863 == null || this.pushableBlockId == null) return;
		if (!(this.field_11863 instanceof class_3218 sw)) return;
		class_2248 pushable = class_7923.field_41175.method_10223(this.pushableBlockId);
        if (pushable == null) return;
		clearPushablesForReset(sw, pushable);
	}

	private void clearPushablesForReset(class_3218 sw, class_2248 pushable) {
		LinkedHashSet<class_2338> anchors = collectPushableAnchorsForReset(sw, pushable);
        for (class_2338 anchor : anchors) {
			clearPushableAnchorIfSafe(sw, pushable, anchor);
        }
		// After the found anchors, every cell still indexed to this receiver is cleared too, so a
		// piece that ended up outside the scanned volume is still removed.
		clearRegisteredPushables();
	}

	/** Collects indexed anchors first, then performs a bounded puzzle-volume fallback for unmapped pieces. */
    private LinkedHashSet<class_2338> collectPushableAnchorsForReset(class_3218 sw, class_2248 pushable) {
        LinkedHashSet<class_2338> anchors = new LinkedHashSet<>();

		addExistingAnchorCandidate(sw, pushable, this.lastKnownPushableAnchorPos, anchors);
		addExistingAnchorCandidate(sw, pushable, this.pushableStartPos, anchors);

        Map<Long, Set<Long>> r2p = receiverToPushables(sw);
		Set<Long> registered = r2p.get(this.field_11867.method_10063());
        if (registered != null) {
            // The map entries are walked through a copy of this receiver's set.
            for (Long pl : new HashSet<>(registered)) {
				addExistingAnchorCandidate(sw, pushable, class_2338.method_10092(pl.longValue()), anchors);
            }
        }

		for (class_2338 t : this.targetPositions) {
			addExistingAnchorCandidate(sw, pushable, t, anchors);
			addExistingAnchorCandidate(sw, pushable, t.method_10084(), anchors);
        }

        // The scan volume is the puzzle bounds grown by another CLEAN_PAD on each side plus one
        // more block vertically, and every loaded cell in it is checked.
        class_238 b = puzzleBounds().method_1009(CLEAN_PAD, CLEAN_PAD + 1.0D, CLEAN_PAD);
        class_2338.class_2339 m = new class_2338.class_2339();
		// The box edges are floored to block coordinates, and the loops below include the max
		// edge.
		int minX = (int) Math.floor(b.field_1323);
        int minY = (int) Math.floor(b.field_1322);
		int minZ = (int) Math.floor(b.field_1321);
        int maxX = (int) Math.floor(b.field_1320);
        int maxY = (int) Math.floor(b.field_1325);
        int maxZ = (int) Math.floor(b.field_1324);

		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				for (int z = minZ; z <= maxZ; z++) {
					m.method_10103(x, y, z);
                    if (!sw.method_22340(m)) continue;
					class_2338 anchor = getPushableAnchorAt(sw, m, pushable);
                    if (anchor != null) anchors.add(anchor);
                }
        return anchors;
    }

    /**
     * One footprint cell indexed to a different receiver is enough to treat the whole footprint as
     * foreign; cells with no index entry count as unowned.
     */
    private boolean isFootprintOwnedByAnotherReceiver(class_3218 sw, class_2338[] footprint) {
        Map<Long, Long> p2r = pushableToReceiver(sw);
        long mine = this.field_11867.method_10063();
		for (class_2338 p : footprint) {
			Long owner = p2r.get(p.method_10063());
            if (owner != null && owner.longValue() != mine) return true;
        }
        return false;
    }

	/** Clears an exact mapped/current anchor if it is still this receiver's footprint. */
	private void clearPushableAnchorIfSafe(class_3218 sw, class_2248 pushable, class_2338 anchor) {
        if (anchor == null) return;
		class_2338[] footprint = getPushableFootprint(pushable, anchor);
		// Pieces owned by another receiver are left alone, so overlapping puzzles that use the
		// same block type do not clear each other's pushables.
		if (isFootprintOwnedByAnotherReceiver(sw, footprint)) return;

        boolean removedAny = false;
		for (class_2338 p : footprint) {
            if (!sw.method_22340(p)) continue;
			class_2680 state = sw.method_8320(p);
            if (state.method_26204() != pushable) continue;
			// Each matching cell is handed to UnderBlockPreserver.restoreOrAir, which pairs with
			// the capture forceReset does before placing the pushable.
			UnderBlockPreserver.restoreOrAir(sw, p);
            removedAny = true;
        }

		// The index is updated only when at least one cell actually held the pushable.
		if (removedAny) unregisterPushableFootprintForReceiver(sw, this.field_11867.method_10063(), Arrays.asList(footprint));
    }

	/** Snapshot full cuboid so it can be restored to the original states on reset. */
	private void takeGateSnapshot(int gateIndex) {
		if (gateIndex < 0 || gateIndex >= GATE_COUNT) return;
		// Cleared before the configuration check, so an unconfigured gate never keeps an old
		// snapshot.
		this.gateSnapshot[gateIndex].clear();
		if (this.field_11863 == null || !hasGateConfigured(gateIndex)) return;
		iterateArea(this.areaP1[gateIndex], this.areaP2[gateIndex], p -> {
			// iterateArea hands out one reused mutable cursor, so each key goes through
			// method_10062 instead of storing the cursor itself.
			gateSnapshot[gateIndex].put(p.method_10062(), field_11863.method_8320(p));
        });
		method_5431(); // persist snapshot
    }

	/** Call when triggered by the plate: store snapshot (first time), apply new state, and start the real timer. */
    private void applyTriggeredStateAndScheduleReset() {
        if (field_11863 == null) return;

		for (int i = 0; i < GATE_COUNT; i++) {
			if (!hasGateConfigured(i)) continue;
			// A snapshot is taken only while a gate's map is empty, so opening again does not
			// overwrite the original contents with the opened ones.
			if (gateSnapshot[i].isEmpty()) takeGateSnapshot(i); // first time setup
			applyGateStateForIndex(i, true);
        }
		playOpenGateSounds();

		gateOpen = true;
		// Example: game time 12000 with a 10-second delay sets the reset at 12000 + 200 = 12200.
		resetAtGameTime = field_11863.method_8510() + getResetDelayTicks();
		method_5431();
    }

	private void applyGateStateForIndex(int gateIndex, boolean triggeredState) {
		if (field_11863 == null) return;
		if (!hasGateConfigured(gateIndex)) return;
		if (gateSnapshot[gateIndex].isEmpty()) takeGateSnapshot(gateIndex);
		boolean invert = gateInverted[gateIndex];
		// This is triggeredState XOR invert: a normal gate opens when triggered, and an inverted
		// gate opens when untriggered.
		boolean shouldBeOpen = triggeredState ? !invert : invert;
		if (shouldBeOpen) {
			// Open writes the same fixed default block state into every cell of the cuboid; closed
			// restores the snapshot instead.
			iterateArea(areaP1[gateIndex], areaP2[gateIndex],
				p -> field_11863.method_8652(p, class_2246.field_10124.method_9564(), 3));
		} else {
			restoreGateFromSnapshot(gateIndex);
		}
    }

	/** Restore full cuboid to "original" states from the snapshot. */
	private void restoreGateFromSnapshot(int gateIndex) {
		if (field_11863 == null) return;
		if (gateIndex < 0 || gateIndex >= GATE_COUNT) return;
		if (!hasGateConfigured(gateIndex)) return;
		iterateArea(areaP1[gateIndex], areaP2[gateIndex], p -> {
			class_2680 state = gateSnapshot[gateIndex].get(p);
			// Cells missing from the snapshot get a fixed fallback state instead of being skipped.
			if (state == null) state = class_2246.field_10340.method_9564(); // fallback
			field_11863.method_8652(p, state, 3);
        });
    }

	/** Resets everything and places the block back as a whole block. */
	public void forceReset() {
		if (this.field_11863 == null) return;
		if (this.field_11863 instanceof class_3218 sw) {
			// A reset is never done while the pushable is falling. The flag makes serverTick
			// repeat it once the pushable has landed and is present as blocks, or is still missing
			// a tick after landing.
			if (isPushableFalling(sw)) {
				// Both timers are cleared while waiting so neither fires the reset a second time;
				// the pending branch of serverTick finishes the reset later.
				this.pendingResetAfterFall = true;
				this.resetAtGameTime = -1L;
				this.idleResetAtGameTime = -1L;
				method_5431();
				return;
			}

			class_2248 pushable = this.pushableBlockId == null ? null : class_7923.field_41175.method_10223(this.pushableBlockId);
            // Stored anchors are normalized and the footprint map refilled if empty, so the
            // clearing below can find the pushable by index.
            if (pushable != null) normalizeStoredPushableAnchors(sw, pushable);
			ensureFootprintMapped(sw);
        }

		// Clear any pushable wherever it might be.
		clearPushableAtTarget();
		clearPushablesInPuzzleBounds();

		// Put the puzzle back to the setup/original state.
		restoreTargetsFromSnapshot();
		// Each gate is driven to its untriggered state: normal gates get their snapshot back,
		// inverted gates are opened.
		this.gateOpen = false;
		this.resetAtGameTime = -1L;
        this.idleResetAtGameTime = -1L;
		for (int i = 0; i < GATE_COUNT; i++) {
			if (!hasGateConfigured(i)) continue;
			applyGateStateForIndex(i, false); // restore original
        }

		// Place the pushable back as a whole block at the rest position.
		if (this.pushableStartPos != null && this.pushableBlockId != null) {
			class_2248 pushable = class_7923.field_41175.method_10223(this.pushableBlockId);
            if (pushable != null) {
				// First: back up what's underneath all destination footprint positions.
				class_2338[] destFp = getPushableFootprint(pushable, this.pushableStartPos);
				if (this.field_11863 instanceof class_3218 sw) {
					for (class_2338 dp : destFp) {
						class_2680 ds = this.field_11863.method_8320(dp);
						boolean preserve = ds.method_27852(class_2246.field_31037)
							|| ds.method_26164(class_3481.field_15479)
							|| UnderBlockPreserver.isSnowLayersPassable(ds);
						if (preserve) UnderBlockPreserver.capture(sw, dp);
					}
                }

				class_2680 baseState = pushable.method_9564();
				// The anchor state is written first; a multiblock then places the rest of its
				// structure from that anchor.
				this.field_11863.method_8652(this.pushableStartPos, baseState, 3);
				if (pushable instanceof SceneMultiblock2x multi) {
					multi.placeStructure(this.field_11863, this.pushableStartPos, 3);
                }

				class_2338[] fp = getPushableFootprint(pushable, this.pushableStartPos);
				// The start footprint is registered again and becomes the last known anchor, and
				// the bootstrap flag is cleared because the mapping is now known.
				registerPushableFootprint(this.field_11863, this.field_11867, Arrays.asList(fp));
				this.lastKnownPushableAnchorPos = this.pushableStartPos;
				this.pendingFootprintBootstrap = false;
            }
        }
		playCloseGateSounds();
		this.gateOpen = false;
		this.resetAtGameTime = -1L;
        this.idleResetAtGameTime = -1L;
        method_5431();
    }

    private interface PosConsumer { void accept(class_2338 pos); }

	/**
	 * Walks the inclusive cuboid in x, then y, then z order with one reused mutable position, so
	 * consumers that keep a position must copy it. Example: corners (0,0,0) and (2,1,0) visit 3 x
	 * 2 x 1 = 6 cells.
	 */
	private static void iterateArea(class_2338 a, class_2338 b, PosConsumer action) {
        if (a == null || b == null) return;
		int minX = Math.min(a.method_10263(), b.method_10263());
		int minY = Math.min(a.method_10264(), b.method_10264());
		int minZ = Math.min(a.method_10260(), b.method_10260());
		int maxX = Math.max(a.method_10263(), b.method_10263());
		int maxY = Math.max(a.method_10264(), b.method_10264());
		int maxZ = Math.max(a.method_10260(), b.method_10260());
		class_2338.class_2339 m = new class_2338.class_2339();
		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				for (int z = minZ; z <= maxZ; z++)
					action.accept(m.method_10103(x, y, z));
    }

	// --- Target indexing (lifecycle hooks; no scanning on placement) ---

    @Override
	public void method_31662(class_1937 world) {
		// Attaching to a world only flags a reindex for the next server tick; client worlds return
		// before that.
		super.method_31662(world);
		// Defer indexing to the next server tick.
		if (world == null || world.field_9236) return;
		this.pendingReindex = true;
    }

	@Override
    public void method_11012() {
        // Removal takes this receiver out of the target and reset maps and drops its footprint
        // mapping, so later plate presses and block moves no longer reach it; client worlds skip
        // this.
        super.method_11012();
		if (this.field_11863 == null || this.field_11863.field_9236) return;
		removeFromIndexForWorld(this.field_11863.method_27983(), this.field_11867.method_10063());
		unmapReceiverFootprint(this.field_11863);
    }

	/**
	 * Every entry for this receiver is removed first and then re-added from the current fields, so
	 * removed targets or an old reset position leave nothing stale; empty sets are pruned
	 * afterwards.
	 */
	private void reindexTargets() {
		if (this.field_11863 == null || this.field_11863.field_9236) return;
		class_5321<class_1937> key = this.field_11863.method_27983();
		long receiverLong = this.field_11867.method_10063();
		removeFromIndexForWorld(key, receiverLong);

        Map<Long, Set<Long>> tIndex = targetIndexForWorld(key);
		for (class_2338 t : targetPositions) tIndex.computeIfAbsent(t.method_10063(), k -> new HashSet<>()).add(receiverLong);
		tIndex.entrySet().removeIf(e -> e.getValue().isEmpty());

		// Manual reset mapping (indexed so we don't need scanning).
		Map<Long, Set<Long>> rIndex = resetIndexForWorld(key);
        if (manualResetPos != null) rIndex.computeIfAbsent(manualResetPos.method_10063(), k -> new HashSet<>()).add(receiverLong);
		rIndex.entrySet().removeIf(e -> e.getValue().isEmpty());
    }

	private static Map<Long, Set<Long>> targetIndexForWorld(class_5321<class_1937> worldKey) {
        return TARGET_TO_RECEIVER_POS.computeIfAbsent(worldKey, k -> new HashMap<>());
    }

	private static Map<Long, Set<Long>> resetIndexForWorld(class_5321<class_1937> worldKey) {
		return RESET_TO_RECEIVER_POS.computeIfAbsent(worldKey, k -> new HashMap<>());
	}

	/**
	 * Each call walks every key of both per-world maps, so its cost grows with the number of
	 * indexed positions in the world.
	 */
	private static void removeFromIndexForWorld(class_5321<class_1937> worldKey, long receiverLong) {
		Map<Long, Set<Long>> tIndex = targetIndexForWorld(worldKey);
        tIndex.values().forEach(set -> set.remove(receiverLong));
        tIndex.entrySet().removeIf(e -> e.getValue().isEmpty());

		Map<Long, Set<Long>> rIndex = resetIndexForWorld(worldKey);
		rIndex.values().forEach(set -> set.remove(receiverLong));
		rIndex.entrySet().removeIf(e -> e.getValue().isEmpty());
	}

	// --- Pushable footprint index helpers ---

	private static Map<Long, Long> pushableToReceiver(class_1937 world) {
		// The maps are kept per world registry key and created on first use.
		return PUSHABLE_TO_RECEIVER.computeIfAbsent(world.method_27983(), k -> new HashMap<>());
	}

    private static Map<Long, Set<Long>> receiverToPushables(class_1937 world) {
		return RECEIVER_TO_PUSHABLES.computeIfAbsent(world.method_27983(), k -> new HashMap<>());
	}

	/**
	 * The last registration wins per cell. Example: receiver A owns cell c and receiver B
	 * registers c; the cell map then says B, c leaves A's set, and A's entry is dropped if its set
	 * is now empty.
	 */
	private static void registerPushableFootprint(class_1937 world, class_2338 receiverPos, Iterable<class_2338> footprint) {
        Map<Long, Long> p2r = pushableToReceiver(world);
		Map<Long, Set<Long>> r2p = receiverToPushables(world);
        long receiverLong = receiverPos.method_10063();
		Set<Long> set = r2p.computeIfAbsent(receiverLong, k -> new HashSet<>());
        for (class_2338 p : footprint) {
			long pl = p.method_10063();
			Long previousOwner = p2r.put(pl, receiverLong);
            if (previousOwner != null && previousOwner.longValue() != receiverLong) {
				Set<Long> previousSet = r2p.get(previousOwner);
                if (previousSet != null) {
					previousSet.remove(pl);
					if (previousSet.isEmpty()) r2p.remove(previousOwner);
				}
			}
			set.add(pl);
		}
    }

    private static void unregisterPushableFootprintForReceiver(class_1937 world, long receiverLong, Iterable<class_2338> footprint) {
        Map<Long, Long> p2r = pushableToReceiver(world);
		Map<Long, Set<Long>> r2p = receiverToPushables(world);
        Set<Long> set = r2p.get(receiverLong);
		for (class_2338 p : footprint) {
			long pl = p.method_10063();
			// A cell is unmapped only if it still belongs to this receiver, so a cell that another
			// receiver took over keeps its owner; it is removed from this receiver's set either
			// way.
			if (Objects.equals(p2r.get(pl), receiverLong)) p2r.remove(pl);
			if (set != null) set.remove(pl);
		}
		if (set != null && set.isEmpty()) r2p.remove(receiverLong);
	}

    /** Updates the indices when a single pushable moves. */
    public static void onPushableMoved(class_3218 world, Iterable<class_2338> fromFootprint, Iterable<class_2338> toFootprint) {
        if (world == null) return;
		Map<Long, Long> p2r = pushableToReceiver(world);
        Map<Long, Set<Long>> r2p = receiverToPushables(world);

		// The owner is taken from the first source cell that has an entry; moving an unindexed
		// block changes nothing.
		Long owner = null;
        for (class_2338 p : fromFootprint) { owner = p2r.get(p.method_10063()); if (owner != null) break; }
		if (owner == null) return;

		Set<Long> set = r2p.computeIfAbsent(owner, k -> new HashSet<>());

		// Source cells are released only where they still belong to that owner.
		for (class_2338 p : fromFootprint) {
			long pl = p.method_10063();
			if (owner.equals(p2r.get(pl))) {
				p2r.remove(pl);
				set.remove(pl);
			}
		}

		// The destination cells are copied in order so the anchor search below does not walk
		// toFootprint a second time.
		LinkedHashSet<class_2338> toCopy = new LinkedHashSet<>();
		for (class_2338 p : toFootprint) {
			toCopy.add(p);
			long pl = p.method_10063();
			Long previousOwner = p2r.put(pl, owner);
            if (previousOwner != null && !previousOwner.equals(owner)) {
				Set<Long> previousSet = r2p.get(previousOwner);
                if (previousSet != null) {
					previousSet.remove(pl);
					if (previousSet.isEmpty()) r2p.remove(previousOwner);
				}
			}
			set.add(pl);
		}
        if (set.isEmpty()) r2p.remove(owner);

        // Update that owner receiver's best-known pushable anchor position immediately.
        class_2338 receiverPos = class_2338.method_10092(owner.longValue());
        // The anchor is updated only when the owner's chunk is loaded and the owner position still
        // holds a receiver.
        if (!world.method_22340(receiverPos)) return;
		class_2586 be = world.method_8321(receiverPos);
        if (!(be instanceof StoneInfoReceiverBlockEntity rbe)) return;
        if (rbe.pushableBlockId == null) return;

		class_2248 pushable = class_7923.field_41175.method_10223(rbe.pushableBlockId);
        if (pushable == null) return;

        class_2338 newAnchor = null;
        for (class_2338 p : toCopy) {
            if (!world.method_22340(p)) continue;
			newAnchor = getPushableAnchorAt(world, p, pushable);
			if (newAnchor != null) break;
        }
        // If no destination cell holds the pushable yet, the first destination cell is taken as
        // the anchor.
        if (newAnchor == null && !toCopy.isEmpty()) newAnchor = toCopy.iterator().next();

		if (newAnchor != null) {
			rbe.lastKnownPushableAnchorPos = newAnchor;
            // With a fresh anchor recorded, the bootstrap on the next tick is no longer needed.
            rbe.pendingFootprintBootstrap = false;
			rbe.method_5431();
        }
    }

    private void clearRegisteredPushables() {
		if (this.field_11863 == null || this.field_11863.field_9236) return;
		Map<Long, Set<Long>> r2p = receiverToPushables(this.field_11863);
		Set<Long> set = r2p.get(this.field_11867.method_10063());
        if (set == null || set.isEmpty()) return;

        // Prefer the explicit pushable block id if present.
        class_3218 sw = (class_3218) this.field_11863;
        class_2248 pushable = this.pushableBlockId == null ? null : class_7923.field_41175.method_10223(this.pushableBlockId);

        Map<Long, Long> p2r = pushableToReceiver(this.field_11863);
        long mine = this.field_11867.method_10063();
        // Works on a copy because unregistering below changes the live set.
        Set<Long> copy = new HashSet<>(set);
        List<class_2338> toUnregister = new ArrayList<>();
        for (Long pl : copy) {
			Long owner = p2r.get(pl);
            if (owner != null && owner.longValue() != mine) continue; // protect other receivers from mis-attribution
			class_2338 p = class_2338.method_10092(pl.longValue());
            // Every cell this receiver owns is queued for unregistering, even unloaded ones or
            // cells no longer holding the block; only loaded cells that still hold it are cleared
            // in the world.
            toUnregister.add(p);

            if (!sw.method_22340(p)) continue;

            class_2680 state = sw.method_8320(p);
            // If the block id does not resolve, nothing is cleared but the index is still emptied.
            if (pushable != null && state.method_26204() == pushable) {
				UnderBlockPreserver.restoreOrAir(sw, p);
            }
        }
		unregisterPushableFootprintForReceiver(this.field_11863, this.field_11867.method_10063(), toUnregister);
    }

	private void unmapReceiverFootprint(class_1937 world) {
        if (world == null) return;
		Map<Long, Set<Long>> r2p = receiverToPushables(world);
		// The set is taken out of the map first and then passed to unregister, which releases each
		// cell from the cell-to-receiver map where this receiver still owns it.
		Set<Long> set = r2p.remove(this.field_11867.method_10063());
        if (set == null || set.isEmpty()) return;
		unregisterPushableFootprintForReceiver(world, this.field_11867.method_10063(), set.stream().map(class_2338::method_10092).toList());
    }

	// --- Plate target notifications ---

    public static void notifyReceiversForTarget(class_1937 world, class_2338 target) { notifyReceiversForTarget(world, target, null); }

    /**
     * Receivers indexed at the pressed position and at the position below it are woken, which
     * pairs with the target-or-above check in isPushableOnTargetNow; each loaded receiver then
     * checks the world itself.
     */
    public static void notifyReceiversForTarget(class_1937 world, class_2338 target, @Nullable class_1657 activator) {
        if (world == null || world.field_9236) return;
        class_5321<class_1937> key = world.method_27983();
        // An activator that is not a server player becomes null, so the gate can open but
        // runOnTargetCommand does nothing.
        class_3222 sp = activator instanceof class_3222 s ? s : null;

        // Only look at receivers indexed for this target or the block below it.
        Set<Long> receiverPos = new HashSet<>();
		Map<Long, Set<Long>> idx = targetIndexForWorld(key);
		Set<Long> direct = idx.get(target.method_10063());
		if (direct != null) receiverPos.addAll(direct);
		Set<Long> below = idx.get(target.method_10074().method_10063());
		if (below != null) receiverPos.addAll(below);

        for (Long rPosLong : receiverPos) {
            class_2338 rp = class_2338.method_10092(rPosLong.longValue());
            // Avoid chunk loads while querying.
            if (!world.method_22340(rp)) continue;
			class_2586 be = world.method_8321(rp);
            if (be instanceof StoneInfoReceiverBlockEntity rbe) rbe.onTargetMatched(sp);
        }
    }

	/** Manual target click. Only manual-mode receivers care. */
	public static boolean notifyReceiversForManualTarget(class_1937 world, class_2338 clickedPos) { return notifyReceiversForManualTarget(world, clickedPos, null); }

    public static boolean notifyReceiversForManualTarget(class_1937 world, class_2338 clickedPos, @Nullable class_1657 activator) {
        if (world == null || world.field_9236) return false;
        class_5321<class_1937> key = world.method_27983();
        class_3222 sp = activator instanceof class_3222 s ? s : null;
        // Only query the target index.
        Set<Long> receiverPos = new HashSet<>();
		Map<Long, Set<Long>> idx = targetIndexForWorld(key);
		Set<Long> direct = idx.get(clickedPos.method_10063());
		if (direct != null) receiverPos.addAll(direct);
		Set<Long> below = idx.get(clickedPos.method_10074().method_10063());
		if (below != null) receiverPos.addAll(below);

        boolean handled = false;
        for (Long rPosLong : receiverPos) {
            class_2338 rp = class_2338.method_10092(rPosLong.longValue());
            if (!world.method_22340(rp)) continue;
			class_2586 be = world.method_8321(rp);
            if (be instanceof StoneInfoReceiverBlockEntity rbe && rbe.manualTargetTrigger) {
                // Forward the clicked target position so FX spawn on the clicked block.
				rbe.onManualTargetTriggered(sp, clickedPos);
                handled = true;
            }
        }
        // True when at least one manual-mode receiver was toggled; receivers in plate mode are not
        // counted.
        return handled;
    }

	/** Called when a block is right-clicked; if it matches any receiver's manual reset pos, reset those receivers. */
    public static boolean notifyReceiversForManualReset(class_1937 world, class_2338 clickedPos) { return notifyReceiversForManualReset(world, clickedPos, null); }

    /**
     * Uses the reset map, which holds each receiver's manualResetPos; a click one block above that
     * position matches too, and every matching loaded receiver is reset.
     */
    public static boolean notifyReceiversForManualReset(class_1937 world, class_2338 clickedPos, @Nullable class_1657 activator) {
        if (world == null || world.field_9236) return false;
        class_5321<class_1937> key = world.method_27983();

        Set<Long> receiverPos = new HashSet<>();
		Map<Long, Set<Long>> idx = resetIndexForWorld(key);
		Set<Long> direct = idx.get(clickedPos.method_10063());
		if (direct != null) receiverPos.addAll(direct);
		Set<Long> below = idx.get(clickedPos.method_10074().method_10063());
		if (below != null) receiverPos.addAll(below);

        boolean handled = false;
        for (Long rPosLong : receiverPos) {
            class_2338 rp = class_2338.method_10092(rPosLong.longValue());
            if (!world.method_22340(rp)) continue;
			class_2586 be = world.method_8321(rp);
            if (be instanceof StoneInfoReceiverBlockEntity rbe) { rbe.forceReset(); handled = true; }
        }
        return handled;
    }

	public class_2338 getManualResetPos() { return manualResetPos; }

	/**
	 * Only a reindex is flagged, so the reset map picks up the new position on the next server
	 * tick.
	 */
	public void setManualResetPos(@Nullable class_2338 pos) {
		this.manualResetPos = pos;
		// Defer any world queries to a safe time.
		if (this.field_11863 == null || this.field_11863.field_9236) return;
		this.pendingReindex = true;
	}

	/** Resets the nearest indexed receiver within a region. */
	public static void forceNearestReset(class_1937 world, class_2338 from, int radius) {
        // The candidates are receivers with at least one indexed target, so a receiver without
        // targets is never chosen.
        double best = Double.MAX_VALUE;
        class_2338 bestPos = null;

        // Use an indexed candidate set instead of scanning a 3D volume.
        class_238 box = new class_238(from).method_1014(radius);
		if (world == null || world.field_9236) return;
		class_5321<class_1937> key = world.method_27983();
		Map<Long, Set<Long>> idx = targetIndexForWorld(key);
		Set<Long> receiverPos = new HashSet<>();
		for (Set<Long> set : idx.values()) receiverPos.addAll(set);
		for (Long rPosLong : receiverPos) {
			class_2338 p = class_2338.method_10092(rPosLong.longValue());
			// The receiver block's center must lie inside the box around from, grown by radius.
			if (!box.method_1008(p.method_10263() + 0.5D, p.method_10264() + 0.5D, p.method_10260() + 0.5D)) continue;
			double d = p.method_10262(from);
			// The strictly smaller distance wins, so on a tie the first one seen stays.
			if (d < best) { best = d; bestPos = p; }
		}
		if (bestPos == null) return;
		if (world instanceof class_3218 sw && sw.method_22340(bestPos)) {
			class_2586 be = world.method_8321(bestPos);
			if (be instanceof StoneInfoReceiverBlockEntity rbe) rbe.forceReset();
		}
	}

	@Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
		// Positions are stored as packed longs, and every gate writes its invert flag even when it
		// has no area.
		for (int i = 0; i < GATE_COUNT; i++) {
			if (areaP1[i] != null) nbt.method_10544("areaP1_" + i, areaP1[i].method_10063());
			if (areaP2[i] != null) nbt.method_10544("areaP2_" + i, areaP2[i].method_10063());
			nbt.method_10556("gateInv_" + i, gateInverted[i]);
        }
		if (!targetPositions.isEmpty()) {
			class_2499 list = new class_2499();
			for (class_2338 t : targetPositions) {
				class_2487 c = new class_2487();
				c.method_10544("pos", t.method_10063());
				list.add(c);
			}
			nbt.method_10566("targets", list);
			// The first target is also written under targetPos, which loading reads only when the
			// targets list is absent.
			nbt.method_10544("targetPos", targetPositions.iterator().next().method_10063());
		}
		nbt.method_10556("manualTargetTrigger", manualTargetTrigger);
		if (!targetSnapshotByPos.isEmpty()) {
			class_2499 snaps = new class_2499();
			for (Map.Entry<class_2338, class_2680> e : targetSnapshotByPos.entrySet()) {
				class_2487 c = new class_2487();
				c.method_10544("pos", e.getKey().method_10063());
				c.method_10566("state", class_2512.method_10686(e.getValue()));
				snaps.add(c);
			}
			nbt.method_10566("targetSnapshots", snaps);
		}
		if (pushableStartPos != null) nbt.method_10544("pushableStartPos", pushableStartPos.method_10063());
        if (pushableBlockId != null) nbt.method_10582("pushableBlockId", pushableBlockId.toString());
        if (lastKnownPushableAnchorPos != null) nbt.method_10544("lastKnownPushableAnchorPos", lastKnownPushableAnchorPos.method_10063());
		// An empty command is left out and reads back as an empty string.
		if (onTargetCommand != null && !onTargetCommand.isEmpty()) nbt.method_10582("onTargetCommand", onTargetCommand);
		nbt.method_10556("onTargetCommandRepeatable", onTargetCommandRepeatable);
		if (!onTargetCommandClaimedBy.isEmpty()) {
			class_2499 list = new class_2499();
			for (UUID id : onTargetCommandClaimedBy) list.add(class_2512.method_25929(id));
			nbt.method_10566("onTargetCommandClaimedBy", list);
		}
		nbt.method_10556("gateOpen", gateOpen);
		// Timers are stored as absolute game times, so a pending reset or idle reset survives a
		// reload.
		nbt.method_10544("resetAt", resetAtGameTime);
		nbt.method_10569("resetDelaySeconds", resetDelaySeconds);
        nbt.method_10569("idleResetDelaySeconds", idleResetDelaySeconds);
        nbt.method_10544("idleResetAt", idleResetAtGameTime);
        nbt.method_10556("pendingResetAfterFall", pendingResetAfterFall);
		if (manualResetPos != null) nbt.method_10544("manualResetPos", manualResetPos.method_10063());
		// Only gates with a snapshot write a list; a gate without one gets a fresh snapshot on its
		// next opening.
		for (int i = 0; i < GATE_COUNT; i++) {
			if (gateSnapshot[i].isEmpty()) continue;
			class_2499 list = new class_2499();
			for (Map.Entry<class_2338, class_2680> e : gateSnapshot[i].entrySet()) {
				class_2487 c = new class_2487();
				c.method_10544("pos", e.getKey().method_10063());
				c.method_10566("state", class_2512.method_10686(e.getValue()));
				list.add(c);
			}
			nbt.method_10566("gateSnapshot_" + i, list);
		}
        super.method_11007(nbt, registryLookup);
	}

	@Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
		for (int i = 0; i < GATE_COUNT; i++) {
			areaP1[i] = nbt.method_10545("areaP1_" + i) ? class_2338.method_10092(nbt.method_10537("areaP1_" + i)) : null;
			areaP2[i] = nbt.method_10545("areaP2_" + i) ? class_2338.method_10092(nbt.method_10537("areaP2_" + i)) : null;
			// A missing flag reads as false.
			gateInverted[i] = nbt.method_10545("gateInv_" + i) && nbt.method_10577("gateInv_" + i);
        }
		// When gate 0 has no corners under the indexed keys, plain areaP1 and areaP2 keys fill
		// gate 0.
		if (areaP1[0] == null && areaP2[0] == null && nbt.method_10545("areaP1") && nbt.method_10545("areaP2")) {
			areaP1[0] = class_2338.method_10092(nbt.method_10537("areaP1"));
			areaP2[0] = class_2338.method_10092(nbt.method_10537("areaP2"));
		}
        targetPositions.clear();
		// A full targets list takes priority; a single targetPos is used only when the list is
		// absent.
		if (nbt.method_10573("targets", 9)) {
			class_2499 list = nbt.method_10554("targets", 10);
			for (int i = 0; i < list.size(); i++) {
				class_2487 c = list.method_10602(i);
                if (c.method_10545("pos")) targetPositions.add(class_2338.method_10092(c.method_10537("pos")));
			}
		} else if (nbt.method_10545("targetPos")) {
			targetPositions.add(class_2338.method_10092(nbt.method_10537("targetPos")));
        }
		manualTargetTrigger = nbt.method_10545("manualTargetTrigger") && nbt.method_10577("manualTargetTrigger");
		manualResetPos = nbt.method_10545("manualResetPos") ? class_2338.method_10092(nbt.method_10537("manualResetPos")) : null;

		// Block registry lookup used to decode saved block states.
		class_7225.class_7226<class_2248> blockLookup = registryLookup.method_46762(class_7924.field_41254);
		targetSnapshotByPos.clear();
		if (nbt.method_10573("targetSnapshots", 9)) {
			class_2499 list = nbt.method_10554("targetSnapshots", 10);
			for (int i = 0; i < list.size(); i++) {
				class_2487 c = list.method_10602(i);
                // Entries missing a position or a state compound are skipped.
                if (!c.method_10545("pos") || !c.method_10573("state", 10)) continue;
				class_2338 p = class_2338.method_10092(c.method_10537("pos"));
				class_2680 st = class_2512.method_10681(blockLookup, c.method_10562("state"));
				targetSnapshotByPos.put(p, st);
			}
		} else if (nbt.method_10573("targetSnapshotState", 10)) {
			// Backwards-compat: apply the one snapshot to all targets
			class_2680 st = class_2512.method_10681(blockLookup, nbt.method_10562("targetSnapshotState"));
			// A single targetSnapshotState is applied to every loaded target.
			for (class_2338 p : targetPositions) targetSnapshotByPos.put(p, st);
		}
		pushableStartPos = nbt.method_10545("pushableStartPos") ? class_2338.method_10092(nbt.method_10537("pushableStartPos")) : null;
		pushableBlockId = nbt.method_10545("pushableBlockId") ? class_2960.method_12829(nbt.method_10558("pushableBlockId")) : null;
        lastKnownPushableAnchorPos = nbt.method_10545("lastKnownPushableAnchorPos") ? class_2338.method_10092(nbt.method_10537("lastKnownPushableAnchorPos")) : null;
		onTargetCommand = nbt.method_10545("onTargetCommand") ? nbt.method_10558("onTargetCommand") : "";
		// A missing repeatable flag defaults to true, matching the field's initial value.
		onTargetCommandRepeatable = !nbt.method_10545("onTargetCommandRepeatable") || nbt.method_10577("onTargetCommandRepeatable");
		onTargetCommandClaimedBy.clear();
		if (nbt.method_10573("onTargetCommandClaimedBy", 9)) {
			class_2499 list = nbt.method_10554("onTargetCommandClaimedBy", 11);
			for (int i = 0; i < list.size(); i++) {
				// An unreadable UUID entry is dropped on its own instead of stopping the load.
				try { onTargetCommandClaimedBy.add(class_2512.method_25930(list.method_10534(i))); } catch (Exception ignored) {}
			}
		}
		gateOpen = nbt.method_10577("gateOpen");
		resetAtGameTime = nbt.method_10537("resetAt");
		// Clamped like the setters: the reset delay is at least 1 (default 10), and the idle delay
		// is at least 0 (default 0, off).
		resetDelaySeconds = nbt.method_10545("resetDelaySeconds") ? Math.max(1, nbt.method_10550("resetDelaySeconds")) : 10;
        idleResetDelaySeconds = nbt.method_10545("idleResetDelaySeconds") ? Math.max(0, nbt.method_10550("idleResetDelaySeconds")) : 0;
        idleResetAtGameTime = nbt.method_10545("idleResetAt") ? nbt.method_10537("idleResetAt") : -1L;
        pendingResetAfterFall = nbt.method_10545("pendingResetAfterFall") && nbt.method_10577("pendingResetAfterFall");
		// Always clear per-gate snapshots first to avoid stale/duplicated data
		for (int gi = 0; gi < GATE_COUNT; gi++) gateSnapshot[gi].clear();

		// Each gate's snapshot list is read under its own indexed key.
		for (int gi = 0; gi < GATE_COUNT; gi++) {
			String key = "gateSnapshot_" + gi;
			if (!nbt.method_10573(key, 9)) continue;
			class_2499 list = nbt.method_10554(key, 10);
			for (int i = 0; i < list.size(); i++) {
				class_2487 c = list.method_10602(i);
				class_2338 pos = class_2338.method_10092(c.method_10537("pos"));
				class_2680 state = class_2512.method_10681(blockLookup, c.method_10562("state"));
				gateSnapshot[gi].put(pos, state);
			}
		}

		// Backwards-compat: older NBT stored a single snapshot as "gateSnapshot"
		if (gateSnapshot[0].isEmpty() && nbt.method_10573("gateSnapshot", 9)) {
			class_2499 list = nbt.method_10554("gateSnapshot", 10);
			for (int i = 0; i < list.size(); i++) {
				class_2487 c = list.method_10602(i);
				class_2338 pos = class_2338.method_10092(c.method_10537("pos"));
				class_2680 state = class_2512.method_10681(blockLookup, c.method_10562("state"));
				gateSnapshot[0].put(pos, state);
			}
		}

		// Defer any indexing/pushable bootstrap until the next server tick.
		this.pendingReindex = true;
        // Both flags make serverTick rebuild the static maps and the footprint mapping, since the
        // in-memory maps are not part of the saved data.
        this.pendingFootprintBootstrap = true;
    }

	// --- Server actions ---

    public void setArea(int gateIndex, class_2338 p1, class_2338 p2) {
		// Out-of-range indices are ignored. The area's current contents are snapshotted
		// immediately and become what resets restore.
		if (gateIndex < 0 || gateIndex >= GATE_COUNT) return;
		areaP1[gateIndex] = p1;
		areaP2[gateIndex] = p2;
		takeGateSnapshot(gateIndex);
        method_5431();
		// sync flags this position with the server chunk manager so clients receive the update
		// packet built below.
		sync();
    }

	public boolean isGateConfigured(int gateIndex) { return hasGateConfigured(gateIndex); }

	public boolean isGateInverted(int gateIndex) {
		if (gateIndex < 0 || gateIndex >= GATE_COUNT) return false;
		return gateInverted[gateIndex];
	}

	public void setGateInverted(int gateIndex, boolean inverted) {
		if (gateIndex < 0 || gateIndex >= GATE_COUNT) return;
		if (!hasGateConfigured(gateIndex)) return;
		// The new flag is applied at once against the current open state, so toggling while open
		// swaps the area immediately.
		gateInverted[gateIndex] = inverted;
		// Apply immediately based on current gate state so toggling while open takes effect.
		if (this.field_11863 != null) applyGateStateForIndex(gateIndex, gateOpen);
		method_5431();
		sync();
	}

	/**
	 * Replaces every target with this one; its current block state becomes the only target
	 * snapshot.
	 */
	public void setTarget(class_2338 pos) {
		targetPositions.clear();
		targetPositions.add(pos);
		targetSnapshotByPos.clear();
		if (field_11863 != null) targetSnapshotByPos.put(pos, field_11863.method_8320(pos));
        // The target map is rebuilt immediately here, unlike setManualResetPos, which waits for
        // the next tick.
        reindexTargets();
		method_5431();
		sync();
	}

	public Set<class_2338> getTargetPositions() {
		// Returns a copy, so callers cannot change the receiver's targets through it.
		return new HashSet<>(targetPositions);
	}

	public boolean isManualTargetTriggerEnabled() { return manualTargetTrigger; }

	public void setManualTargetTriggerEnabled(boolean enabled) {
		this.manualTargetTrigger = enabled;
		method_5431();
		sync();
	}

	public void addTarget(class_2338 pos) {
		// Adding a duplicate returns false and causes no snapshot, reindex, save or sync.
		if (targetPositions.add(pos)) {
			if (field_11863 != null) targetSnapshotByPos.put(pos, field_11863.method_8320(pos));
			reindexTargets();
			method_5431();
			sync();
		}
	}

	public void removeTarget(class_2338 pos) {
		if (targetPositions.remove(pos)) {
			targetSnapshotByPos.remove(pos);
			reindexTargets();
			method_5431();
			sync();
		}
	}

	public void clearTargets() {
		// Removes all targets and this receiver's target map entries.
		if (targetPositions.isEmpty()) return;
		targetPositions.clear();
		reindexTargets();
		method_5431();
		sync();
	}

    /**
     * The old footprint mapping is dropped before the new block is adopted, so cells of the
     * previous pushable no longer point here.
     */
    public void setPushable(class_2338 start, class_2960 blockId) {
        if (this.field_11863 != null && !this.field_11863.field_9236) unmapReceiverFootprint(this.field_11863);

		class_2338 normalizedStart = start;
		if (this.field_11863 instanceof class_3218 sw) {
			class_2248 pushable = class_7923.field_41175.method_10223(blockId);
			// A start on any cell of a loaded multiblock is moved to its anchor, so later
			// footprint math uses the right origin; otherwise the start is kept as given.
			if (pushable != null && start != null && sw.method_22340(start)) {
				class_2338 anchor = getPushableAnchorAt(sw, start, pushable);
                if (anchor != null) normalizedStart = anchor;
            }
        }

		this.pushableStartPos = normalizedStart;
		this.pushableBlockId = blockId;
		this.lastKnownPushableAnchorPos = normalizedStart;
		this.idleResetAtGameTime = -1L;
		// No bootstrap is needed because the start footprint is registered right below.
		this.pendingFootprintBootstrap = false;

		// Map the declared start now.
		if (this.field_11863 != null && !this.field_11863.field_9236) {
			class_2248 pushable = class_7923.field_41175.method_10223(blockId);
			if (pushable != null) {
				class_2338[] fp = getPushableFootprint(pushable, normalizedStart);
				registerPushableFootprint(this.field_11863, this.field_11867, Arrays.asList(fp));
            }
        }
		method_5431();
    }

	public String getOnTargetCommand() { return onTargetCommand == null ? "" : onTargetCommand; }

	public void setOnTargetCommand(String command) {
		// Stored trimmed, and null becomes an empty string.
		this.onTargetCommand = command == null ? "" : command.trim();
		method_5431();
		sync();
	}

	public boolean isOnTargetCommandRepeatable() { return onTargetCommandRepeatable; }

	public void setOnTargetCommandRepeatable(boolean repeatable) {
		this.onTargetCommandRepeatable = repeatable;
		method_5431();
		sync();
	}

	private void runOnTargetCommand(@Nullable class_3222 activator) {
		if (this.field_11863 == null || this.field_11863.field_9236) return;
		if (!(this.field_11863 instanceof class_3218 sw)) return;
		// Without a player nothing runs, so the no-argument entry points never fire the command.
		if (activator == null) return;

		// One-shot tracking is per player.
		if (!onTargetCommandRepeatable) {
			UUID id = activator.method_5667();
			if (onTargetCommandClaimedBy.contains(id)) return;
			onTargetCommandClaimedBy.add(id);
			method_5431();
			sync();
		}

		String cmd = getOnTargetCommand();
		if (cmd.isBlank()) return;
		cmd = cmd.trim();
		// A leading slash is dropped so a command typed as in chat still parses after wrapping.
		if (cmd.startsWith("/")) cmd = cmd.substring(1);

		MinecraftServer server = sw.method_8503();
		if (server == null) return;

		// Wrap so the command runs as the activating player.
		// Example: command="say Puzzle solved!" ->
		// execute as <player> at @s run say Puzzle solved!
		String wrapped = "execute as " + activator.method_7334().getName() + " at @s run " + cmd;
		// The player's profile name was inserted above, so @s inside the wrapped command refers to
		// that player.
		class_2168 src = server.method_3739().method_9217().method_9206(4);
		server.method_3734().method_44252(src, wrapped);
    }

	public int getResetDelaySeconds() { return resetDelaySeconds; }

	public void setResetDelaySeconds(int seconds) {
		// Changing the delay while open restarts the countdown from now with the new length.
		this.resetDelaySeconds = Math.max(1, seconds);
		if (this.field_11863 != null && gateOpen) {
			this.resetAtGameTime = this.field_11863.method_8510() + getResetDelayTicks();
		}
		method_5431();
		sync();
	}

	/**
	 * 20 ticks per second; the long multiplication keeps large delays from overflowing int.
	 */
	private long getResetDelayTicks() { return resetDelaySeconds * 20L; }

	public int getIdleResetDelaySeconds() { return idleResetDelaySeconds; }

	public void setIdleResetDelaySeconds(int seconds) {
        // Clamped to 0..86400 seconds, with 0 disabling idle reset; any running idle timer is
        // cancelled.
        this.idleResetDelaySeconds = Math.max(0, Math.min(86400, seconds));
        this.idleResetAtGameTime = -1L;
        method_5431();
        sync();
    }

	private long getIdleResetDelayTicks() { return idleResetDelaySeconds * 20L; }

	private void sync() {
		if (this.field_11863 instanceof class_3218 sw) sw.method_14178().method_14128(this.field_11867);
    }

	/** Optional: call this directly if you trigger the reset some other way. */
	public void scheduleResetIn(long ticksFromNow) {
		// Opens the gate state and sets the timer without touching blocks, sounds or the command;
		// values below 1 are raised to 1 tick.
		if (this.field_11863 == null) return;
		gateOpen = true;
		resetAtGameTime = this.field_11863.method_8510() + Math.max(1L, ticksFromNow);
		method_5431();
	}

    /**
     * Chunk-load data for clients is built from this entity's data through method_38244.
     */
    @Override public class_2487 method_16887(class_7225.class_7874 registryLookup) { return method_38244(registryLookup); }
    /**
     * The update packet sent after sync is created from this block entity.
     */
    @Nullable @Override public class_2596<class_2602> method_38235() { return class_2622.method_38585(this); }
}
