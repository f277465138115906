/*
 * Registers a block-use hook that lets a crouching player holding a block item retarget a camo
 * block's mimicked state instead of placing the item. Checks run in order and return PASS, so
 * vanilla use continues, whenever one fails. The client only answers success, while the server
 * rechecks admin rights, stores the block state derived from the hit and marks the position for an
 * update to clients.
 */
package net.briretra.sceneblocks.util;

import net.briretra.sceneblocks.block.custom.camo.CamoBaseBlock;
import net.briretra.sceneblocks.block.entity.custom.camo.CamoBlockEntity;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class CamoUseBlockBypass {
    private CamoUseBlockBypass() {}

    public static void register() {
        UseBlockCallback.EVENT.register(CamoUseBlockBypass::onUseBlock);
    }

    private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hit) {
        class_1799 stack = player.method_5998(hand);
        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            return class_1269.field_5811;
        }

        // Either sneak check counts as crouching.
        boolean crouching = player.method_5715() || player.method_18276();
        if (!crouching) {
            return class_1269.field_5811;
        }

        // First gate admits creative players or admins; on the client, player is not a server
        // player, so creative mode alone decides there.
        boolean hasAdmin = player instanceof class_3222 serverPlayer && SBPermissions.hasAdmin(serverPlayer);
        if (!player.method_31549().field_7477 && !hasAdmin) {
            return class_1269.field_5811;
        }

        class_2338 pos = hit.method_17777();
        class_2680 state = world.method_8320(pos);
        if (!(state.method_26204() instanceof CamoBaseBlock)) {
            return class_1269.field_5811;
        }

        // Client returns success at this point without placing anything; the server makes the real
        // decision.
        if (world.field_9236) {
            return class_1269.field_5812;
        }
        // Server demands admin even from creative players: a creative non-admin gets an action-bar
        // message and FAIL, which also blocks vanilla placement.
        if (!(player instanceof class_3222 serverPlayer) || !SBPermissions.hasAdmin(serverPlayer)) {
            if (player instanceof class_3222 deniedPlayer) {
                deniedPlayer.method_7353(class_2561.method_43471("message.sceneblocks.admin_required"), true);
            }
            return class_1269.field_5814;
        }

        class_2586 be = world.method_8321(pos);
        if (!(be instanceof CamoBlockEntity camo)) {
            return class_1269.field_5811;
        }

        // Derives the state the block would take if placed at this hit, so orientation follows the
        // player; when that yields null, the block's default state is used.
        class_2680 toApply = blockItem.method_7711().method_9605(new class_1750(player, hand, stack, hit));
        if (toApply == null) {
            toApply = blockItem.method_7711().method_9564();
        }
        camo.setMimicState(toApply);

        if (world instanceof class_3218 serverWorld) {
            // Queues the position for sending to clients so they see the new mimic.
            serverWorld.method_14178().method_14128(pos);
        }

        return class_1269.field_5812;
    }
}
