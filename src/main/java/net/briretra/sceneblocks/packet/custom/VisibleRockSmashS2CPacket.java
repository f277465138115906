/*
 * Defines a server-to-client payload that carries a single block position under the
 * sceneblocks:visible_rock0 id. CODEC writes and reads only that position. register() adds it to
 * the play-phase server-to-client registry, and send() wraps a position in a new packet and sends
 * it to one class_3222 player.
 */
package net.briretra.sceneblocks.packet.custom;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record VisibleRockSmashS2CPacket(class_2338 blockPos) implements class_8710 {
    public static final class_2960 PACKET_ID =
            class_2960.method_60655("sceneblocks", "visible_rock0");

    public static final class_8710.class_9154<VisibleRockSmashS2CPacket> ID =
            new class_8710.class_9154<>(PACKET_ID);

    /**
     * method_56438 takes an encoder with the payload first and the buffer second, the reverse of
     * the (buffer, payload) lambda given to method_56437 in the use-key packet.
     */
    public static final class_9139<class_9129, VisibleRockSmashS2CPacket> CODEC =
            class_9139.method_56438(
                    (VisibleRockSmashS2CPacket payload, class_9129 buf) -> {
                        buf.method_10807(payload.blockPos);
                    },
                    (class_9129 buf) -> new VisibleRockSmashS2CPacket(buf.method_10811())
            );

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    public static void send(class_3222 player, class_2338 pos) {
        ServerPlayNetworking.send(player, new VisibleRockSmashS2CPacket(pos));
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
