/*
 * Server-to-client payload holding one block position, registered for the play phase under the
 * sceneblocks:invisible_rocksmash id; register must run before send is used.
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

public record InvisibleRockSmashS2CPacket(class_2338 blockPos) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655("sceneblocks", "invisible_rocksmash");

    /**
     * This factory takes the encoder with the buffer first; the position is the only field written
     * and read.
     */
    public static final class_9139<class_9129, InvisibleRockSmashS2CPacket> CODEC =
            class_9139.method_56437(
                    (buf, packet) -> buf.method_10807(packet.blockPos()),
                    buf -> new InvisibleRockSmashS2CPacket(buf.method_10811())
            );

    public static final class_8710.class_9154<InvisibleRockSmashS2CPacket> ID =
            new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    public static void send(class_3222 player, class_2338 pos) {
        // Reaches only the given player.
        ServerPlayNetworking.send(player, new InvisibleRockSmashS2CPacket(pos));
    }


    @Override
    public class_9154<? extends class_8710> method_56479() {
        // The networking layer uses this id to pick the codec registered above.
        return ID;
    }
}
