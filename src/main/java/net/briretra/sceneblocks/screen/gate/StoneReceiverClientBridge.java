/*
 * Turns the next block right-click into a configuration request for the currently selected
 * receiver. The start*WithUI methods set a static mode, and for areas a gate index, then show an
 * action-bar hint. The listener registered by registerUseListener captures the clicked position,
 * sends the payload that matches the mode along with currentReceiverPos, and sets the mode back to
 * NONE. Right-clicking a STONE_INFO_RECEIVER block selects it and cancels any armed mode. A
 * separate per-receiver map holds the last manual-trigger flag and target list for the cached
 * getters.
 */
package net.briretra.sceneblocks.screen.gate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmash2xBlock;
import net.briretra.sceneblocks.block.custom.rock.Strength2xBlock;
import net.briretra.sceneblocks.net.gate.AddTargetPayload;
import net.briretra.sceneblocks.net.gate.LinkManualResetPayload;
import net.briretra.sceneblocks.net.gate.RemoveTargetPayload;
import net.briretra.sceneblocks.net.gate.SetAreaPayload;
import net.briretra.sceneblocks.net.gate.SetPushablePayload;
import net.briretra.sceneblocks.net.gate.SetTargetPayload;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1269;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public final class StoneReceiverClientBridge {
    private StoneReceiverClientBridge() {}

    @Environment(EnvType.CLIENT)
    public enum Mode { NONE, AREA_P1, AREA_P2, TARGET, TARGET_ADD, TARGET_REMOVE, PUSHABLE, LINK_RESET }

    /**
     * Only one capture can be armed at a time. Each start method overwrites it, and each case
     * handled in the use listener resets it to NONE.
     */
    private static Mode mode = Mode.NONE;
    /**
     * Holds the first corner from an AREA_P1 click until the next AREA_P2 click uses it. AREA_P2
     * and clear() both reset it to null.
     */
    private static class_2338 areaP1;
    private static int areaGateIndex = -1; // gate index 0..19 (letters A..T)
    /**
     * Set either by right-clicking a receiver block or by setCurrentReceiverPos. While it is null,
     * the use listener ignores every capture mode.
     */
    private static class_2338 currentReceiverPos;

    @Environment(EnvType.CLIENT)
    private record TargetCache(boolean manualTrigger, List<class_2338> targets) {}

    // Client-side cache of last known receiver config
    private static final Map<class_2338, TargetCache> targetCacheByReceiver = new HashMap<>();

    /**
     * Puts msg on the action bar and silently drops it when there is no client instance or no
     * player yet.
     */
    private static void hint(class_2561 msg) {
        class_310 mc = class_310.method_1551();
        if (mc != null && mc.field_1724 != null) {
            mc.field_1724.method_7353(msg, true); // actionbar
        }
    }

    /**
     * Maps indices 0..19 to the letters A..T, so index 2 shows C. Anything else, including the
     * reset value -1, shows ?.
     */
    private static class_2561 gateLabel(int gateIndex) {
        if (gateIndex >= 0 && gateIndex < 20) {
            char c = (char) ('A' + gateIndex);
            return class_2561.method_43470(String.valueOf(c));
        }
        return class_2561.method_43470("?");
    }

    /**
     * Only arms the capture. The corner itself is taken by the use listener on the next
     * right-click of a block that is not a receiver.
     */
    public static void startAreaP1WithUI(int gateIndex) {
        areaGateIndex = gateIndex;
        mode = Mode.AREA_P1;
        hint(class_2561.method_43469("hint.sceneblocks.receiver.start_area_gate_p1", gateLabel(gateIndex)));
    }

    public static void startAreaP2WithUI(int gateIndex) {
        areaGateIndex = gateIndex;
        mode = Mode.AREA_P2;
        hint(class_2561.method_43469("hint.sceneblocks.receiver.start_area_gate_p2", gateLabel(gateIndex)));
    }

    /**
     * Arms TARGET_ADD rather than TARGET, so it behaves exactly like startTargetAddWithUI.
     */
    public static void startTargetWithUI() {
        startTargetAddWithUI();
    }

    public static void startTargetAddWithUI() {
        mode = Mode.TARGET_ADD;
        hint(class_2561.method_43471("hint.sceneblocks.receiver.start_target_add"));
    }

    public static void startTargetRemoveWithUI() {
        mode = Mode.TARGET_REMOVE;
        hint(class_2561.method_43471("hint.sceneblocks.receiver.start_target_remove"));
    }

    public static void startPushableWithUI() {
        mode = Mode.PUSHABLE;
        hint(class_2561.method_43471("hint.sceneblocks.receiver.start_pushable"));
    }

    public static void startLinkManualResetWithUI() {
        mode = Mode.LINK_RESET;
        hint(class_2561.method_43471("hint.sceneblocks.receiver.start_link_manual_reset"));
    }

    /** Tracks which receiver is active. */
    public static void setCurrentReceiverPos(class_2338 receiverPos) { currentReceiverPos = receiverPos; }
    public static class_2338 getCurrentReceiverPos() { return currentReceiverPos; }

    /**
     * Resets the capture state and the selected receiver. targetCacheByReceiver is left untouched,
     * so cached configs remain.
     */
    public static void clear() {
        mode = Mode.NONE;
        areaP1 = null;
        areaGateIndex = -1;
        currentReceiverPos = null;
    }

    /**
     * Updates the client-side cache of a receiver's target config.
     */
    public static void updateTargetConfig(class_2338 receiverPos, boolean manualTrigger, List<class_2338> targets) {
        // A null receiver key is ignored rather than stored.
        if (receiverPos == null) {
            return;
        }
        // A null list is cached as an empty list. Otherwise the list is copied and wrapped
        // unmodifiable, so later changes to the caller's list do not reach the cache.
        List<class_2338> copy = (targets == null) ? Collections.emptyList() : new ArrayList<>(targets);
        targetCacheByReceiver.put(receiverPos, new TargetCache(manualTrigger, Collections.unmodifiableList(copy)));
    }

    /**
     * Helpers to read cached config for the current receiver.
     */
    public static boolean getManualTargetTriggerCached() {
        // Returns false both when no receiver is selected and when the selected receiver has no
        // cache entry yet.
        if (currentReceiverPos == null) return false;
        TargetCache c = targetCacheByReceiver.get(currentReceiverPos);
        return c != null && c.manualTrigger();
    }

    public static List<class_2338> getTargetsCached() {
        // Returns an unmodifiable list on every path, empty when nothing is selected or cached.
        if (currentReceiverPos == null) return Collections.emptyList();
        TargetCache c = targetCacheByReceiver.get(currentReceiverPos);
        return c != null ? c.targets() : Collections.emptyList();
    }

    /** Register once. */
    public static void registerUseListener() {
        // Each call adds another listener, so a second registration would handle every capture
        // twice and send duplicate payloads.
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            if (!world.method_8608()) return class_1269.field_5811;
            if (hit == null) return class_1269.field_5811;

            class_2338 pos = hit.method_17777();
            class_2248 block = world.method_8320(pos).method_26204();

            // Always allow setting the receiver when right-clicking it
            if (block == SBBlocks.STONE_INFO_RECEIVER) {
                // Selecting a receiver cancels any armed mode but keeps areaP1. It returns
                // field_5811 so the click still reaches the receiver block.
                currentReceiverPos = pos;
                mode = Mode.NONE; // right click selects receiver only
                return class_1269.field_5811; // let the block open its UI
            }

            // If not in a "capture" mode, let default interaction happen
            if (mode == Mode.NONE || currentReceiverPos == null) return class_1269.field_5811;
            // If method_22340 rejects the stored receiver position, or the block there is no
            // longer STONE_INFO_RECEIVER, clear() drops all capture state and the click passes
            // through uncaptured.
            if (!world.method_22340(currentReceiverPos)
                    || world.method_8320(currentReceiverPos).method_26204() != SBBlocks.STONE_INFO_RECEIVER) {
                clear(); return class_1269.field_5811;
            }

            switch (mode) {
                case AREA_P1: {
                    // Only stores the corner locally; nothing is sent until AREA_P2 completes.
                    // Returning field_5812 rather than field_5811, which the listener uses to let
                    // normal interaction proceed, keeps the click from using the block.
                    areaP1 = pos; mode = Mode.NONE;
                    // UI: confirm first corner set
                    hint(class_2561.method_43469("hint.sceneblocks.receiver.area_gate_p1_set", gateLabel(areaGateIndex)));
                    return class_1269.field_5812;
                }
                case AREA_P2: {
                    // Sends both corners with the gate index armed by startAreaP2WithUI, so index
                    // 3 sends gate D with the stored P1 and the clicked block. Without a stored P1
                    // nothing is sent. Either way the corner and the mode reset, so P1 must be set
                    // again before another area.
                    if (areaP1 != null) {
                        ClientPlayNetworking.send(new SetAreaPayload(currentReceiverPos, areaGateIndex, areaP1, pos));
                        hint(class_2561.method_43469("hint.sceneblocks.receiver.area_gate_set", gateLabel(areaGateIndex)));
                    } else {
                        hint(class_2561.method_43471("hint.sceneblocks.receiver.area_p1_missing"));
                    }
                    areaP1 = null; mode = Mode.NONE;
                    return class_1269.field_5812;
                }
                case TARGET: {
                    ClientPlayNetworking.send(new SetTargetPayload(currentReceiverPos, pos));
                    hint(class_2561.method_43471("hint.sceneblocks.receiver.target_set"));
                    mode = Mode.NONE; return class_1269.field_5812;
                }
                case TARGET_ADD: {
                    ClientPlayNetworking.send(new AddTargetPayload(currentReceiverPos, pos));
                    hint(class_2561.method_43471("hint.sceneblocks.receiver.target_added"));
                    mode = Mode.NONE; return class_1269.field_5812;
                }
                case TARGET_REMOVE: {
                    ClientPlayNetworking.send(new RemoveTargetPayload(currentReceiverPos, pos));
                    hint(class_2561.method_43471("hint.sceneblocks.receiver.target_removed"));
                    mode = Mode.NONE; return class_1269.field_5812;
                }
                case PUSHABLE: {
                    // Resolve 2x blocks to their anchor position
                    class_2680 state = class_310.method_1551().field_1687.method_8320(pos);
                    class_2338 startPos = pos;
                    
                    // Clicking any part of a 2x block sends the position from its getAnchorPos, so
                    // every click on the same block yields the same start position. Other blocks
                    // use the clicked position.
                    if (state.method_26204() instanceof Strength2xBlock b2x) {
                        startPos = b2x.getAnchorPos(pos, state);
                    } else if (state.method_26204() instanceof RockWithRockSmash2xBlock r2x) {
                        startPos = r2x.getAnchorPos(pos, state);
                    }

                    // Registry id of the clicked block
                    class_2960 blockId = state.method_26204().method_40142().method_40237().method_29177();

                     // blockId comes from the clicked state, not from the anchor, and it is sent
                     // together with the resolved start position.
                     ClientPlayNetworking.send(new SetPushablePayload(currentReceiverPos, startPos, blockId));
                     hint(class_2561.method_43471("hint.sceneblocks.receiver.pushable_set"));
                     mode = Mode.NONE; return class_1269.field_5812;
                 }
                 case LINK_RESET: {
                     // Sends the clicked position unchanged as the manual-reset link for the
                     // selected receiver.
                     ClientPlayNetworking.send(new LinkManualResetPayload(currentReceiverPos, pos));
                     hint(class_2561.method_43471("hint.sceneblocks.receiver.manual_reset_linked"));
                     mode = Mode.NONE; return class_1269.field_5812;
                 }
                // Every Mode except NONE has its own case, and NONE already returned above, so
                // this branch only applies to modes added later.
                default: return class_1269.field_5811;
            }
        });
    }
}
