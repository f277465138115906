/*
 * Container for the stone receiver menu that holds only the receiver's block position and adds no
 * slots, with access gated by method_7597.
 */
package net.briretra.sceneblocks.screen.gate;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.registry.GateScreenHandlers;
import net.briretra.sceneblocks.util.SBPermissions;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3222;

public class StoneReceiverScreenHandler extends class_1703 {

    private final class_2338 receiverPos;

    public StoneReceiverScreenHandler(int syncId, class_1661 inv, class_2338 receiverPos) {
        super(GateScreenHandlers.STONE_RECEIVER_SCREEN_HANDLER, syncId);
        this.receiverPos = receiverPos;
    }

    public StoneReceiverScreenHandler(int syncId, class_1661 inv) {
        // When no position is supplied this falls back to class_2338.field_10980, which then
        // reaches the screen and the bridge.
        this(syncId, inv, class_2338.field_10980);
    }

    public class_2338 getReceiverPos() {
        return receiverPos;
    }

    @Override
    public boolean method_7597(class_1657 player) {
        // On the side where method_8608 is true the check passes outright; the real checks below
        // run only for class_3222 players.
        if (player.method_37908().method_8608()) return true;
        if (player instanceof class_3222 sp) {
            if (!SBPermissions.hasAdmin(sp)) return false;
            // Confirma que o BE existe
            if (!(player.method_37908().method_8321(receiverPos) instanceof StoneInfoReceiverBlockEntity)) return false;
            // Distância básica de interação
            return player.method_5707(class_243.method_24953(receiverPos)) <= 64.0;
        }
        // Any other kind of player is refused.
        return false;
    }
    @Override
    public class_1799 method_7601(class_1657 player, int slot) {
        // Returns class_1799.field_8037 for every slot index, so a quick-move never transfers
        // anything.
        return class_1799.field_8037;
    }
}
