/*
 * Defines a client-to-server payload that carries a class_3965 hit result and a selected slot
 * number under the sceneblocks:use_key_move id. CODEC writes the hit result as position, side, hit
 * vector and inside flag, then the slot, and rebuilds an equal class_3965 on decode. register()
 * adds ID and CODEC to the play-phase client-to-server registry, and method_56479 hands that same
 * ID back for each instance.
 */
package net.briretra.sceneblocks.packet.custom;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record UseKeyMoveC2SPacket(class_3965 hitResult, int selectedSlot) implements class_8710 {

    public static final class_2960 PACKET_ID = class_2960.method_60655("sceneblocks", "use_key_move");
    public static final class_8710.class_9154<UseKeyMoveC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    /**
     * The encoder here takes the buffer first, then the payload. The decoder below reads the
     * fields in exactly the order they are written, so adding or reordering a write needs the same
     * change in the reader.
     */
    public static final class_9139<class_9129, UseKeyMoveC2SPacket> CODEC = class_9139.method_56437(
            (class_9129 buf, UseKeyMoveC2SPacket payload) -> {
                class_3965 bhr = payload.hitResult;
                buf.method_10807(bhr.method_17777());
                buf.method_10817(bhr.method_17780());
                buf.method_52955(bhr.method_17784());
                buf.method_52964(bhr.method_17781());
                buf.method_10804(payload.selectedSlot);
            },
            (class_9129 buf) -> {
                class_2338 pos = buf.method_10811();
                class_2350 side = buf.method_10818(class_2350.class);
                class_243 hitVec = buf.method_52996();
                boolean inside = buf.readBoolean();
                // The constructor takes the hit vector, side, position and inside flag, which is
                // not the order they were read in.
                class_3965 bhr = new class_3965(hitVec, side, pos, inside);
                int slot = buf.method_10816();
                return new UseKeyMoveC2SPacket(bhr, slot);
            }
    );

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
