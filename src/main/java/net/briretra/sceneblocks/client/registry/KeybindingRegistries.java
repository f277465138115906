/*
 * Adds a rebindable key and, at the end of each client tick, turns its presses into
 * UseKeyMoveC2SPacket requests along with the Cobblemon selected slot. A press uses the block in
 * the client's current hit result, or a useful block within one block of it. Inside a flash box it
 * sends even without a useful block, and builds a hit at the player's own position when no block
 * is targeted. Otherwise the player gets the no_key_move message. registerKeybinds must run before
 * the tick callback fires, since that callback reads useKeyMove.
 */
package net.briretra.sceneblocks.client.registry;

import com.cobblemon.mod.common.client.CobblemonClient;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.client.flash.FlashClientState;
import net.briretra.sceneblocks.packet.custom.UseKeyMoveC2SPacket;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_638;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeybindingRegistries {

    /**
     * Set only by registerKeybinds and null until then.
     */
    private static class_304 useKeyMove;

    public static void registerKeybinds() {
        useKeyMove = KeyBindingHelper.registerKeyBinding(
                new class_304("key.sceneblocks.usekeymove",
                        class_3675.class_307.field_1668,
                        GLFW.GLFW_KEY_GRAVE_ACCENT, // physical keycode, EN layout
                        "category.sceneblocks"
                )
        );
    }

    /**
     * The six block types the key can act on. Any other block counts as not useful and triggers
     * the neighbour search.
     */
    private static boolean isUseful(class_2248 block) {
        return block == SBBlocks.SMALL_TREE
                || block == SBBlocks.SMALL_TREE_SHORT
                || block == SBBlocks.STRENGTH
                || block == SBBlocks.ROCKSMASH
                || block == SBBlocks.STRENGTH_2X
                || block == SBBlocks.ROCKSMASH_2X;
    }

    /**
     * Scans the 27 positions of the 3x3x3 cube around origin, origin included. It returns the
     * useful one whose block centre is closest to hitPos by method_1025, or null if none. Ties
     * keep the first found, because the comparison is strict and the loops run x, then y, then z,
     * each from -1 to 1. Example: aiming at a plain block at (10,64,10) with only a small tree at
     * (11,64,10) nearby returns (11,64,10).
     */
    private static class_2338 findNearbyUseful(class_638 world, class_2338 origin, class_243 hitPos) {
        class_2338 best = null;
        double bestDist = Double.MAX_VALUE;
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                for (int dz = -1; dz <= 1; dz++) {
                    class_2338 pos = origin.method_10069(dx, dy, dz);
                    class_2248 block = world.method_8320(pos).method_26204();
                    if (isUseful(block)) {
                        class_243 center = class_243.method_24953(pos);
                        double dist = center.method_1025(hitPos);
                        if (dist < bestDist) {
                            bestDist = dist;
                            best = pos;
                        }
                    }
                }
        return best;
    }

    public static void registerHandlers() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each pass of the loop handles one pending press, so several presses within one tick
            // each produce their own request.
            while (useKeyMove.method_1436()) {
                // With no player or world, this press sends nothing and shows no message.
                if (client.field_1724 == null || client.field_1687 == null) continue;
                int selectedSlot = CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
                boolean inFlashBox = FlashClientState.isInFlashBox();

                class_239 target = client.field_1765;
                if (target instanceof class_3965 blockHit) {
                    class_2338 pos = blockHit.method_17777();
                    class_2248 block = client.field_1687.method_8320(pos).method_26204();
                    boolean useful = isUseful(block);

                    // An aim at a non-useful block is widened to its 3x3x3 neighbourhood before
                    // giving up.
                    if (!useful) {
                        class_2338 nearby = findNearbyUseful(client.field_1687, pos, blockHit.method_17784());
                        if (nearby != null) {
                            // The rebuilt hit keeps the original hit location, side and final flag
                            // and swaps in only the neighbour's position, so the server sees the
                            // useful block as the target.
                            blockHit = new class_3965(
                                    blockHit.method_17784(),
                                    blockHit.method_17780(),
                                    nearby,
                                    blockHit.method_17781()
                            );
                            useful = true;
                        }
                    }

                    // Inside a flash box the request goes out even if no useful block was found,
                    // carrying the original hit unchanged.
                    if (!useful && !inFlashBox) {
                        client.field_1724.method_7353(class_2561.method_43471("message.sceneblocks.no_key_move"), true);
                        continue;
                    }
                    ClientPlayNetworking.send(new UseKeyMoveC2SPacket(blockHit, selectedSlot));
                } else if (inFlashBox) {
                    // Not targeting a block, but we are in Flash Box. Use current block as context.
                    class_2338 pos = client.field_1724.method_24515();
                    // The constructed hit uses the player's position as hit location, their block
                    // position as target, side class_2350.field_11036 and a false flag.
                    class_3965 fake = new class_3965(
                            client.field_1724.method_19538(),
                            class_2350.field_11036,
                            pos,
                            false
                    );
                    ClientPlayNetworking.send(new UseKeyMoveC2SPacket(fake, selectedSlot));
                } else {
                    // Not aiming at a block and outside a flash box: only the message is shown,
                    // and no packet is sent.
                    client.field_1724.method_7353(class_2561.method_43471("message.sceneblocks.no_key_move"), true);
                }
            }
        });

    }
}
