package net.briretra.sceneblocks.registry;

import net.briretra.sceneblocks.screen.gate.StoneReceiverScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public final class GateScreenHandlers {
    private GateScreenHandlers() {}

    /**
     * Null until registerAll() runs, so reading it earlier gives null.
     */
    public static class_3917<StoneReceiverScreenHandler> STONE_RECEIVER_SCREEN_HANDLER;

    /**
     * The codec passed alongside decodes the receiver's position that the factory hands to the
     * screen handler.
     */
    public static void registerAll() {
        // Use extended handler type so we can send the BlockPos from server -> client
        STONE_RECEIVER_SCREEN_HANDLER = class_2378.method_10230(
                class_7923.field_41187,
                class_2960.method_60655("sceneblocks", "stone_receiver"),
                new ExtendedScreenHandlerType<>(
                        (syncId, playerInv, pos) -> new StoneReceiverScreenHandler(syncId, playerInv, pos),
                        class_2338.field_48404
                )
        );
    }
}
