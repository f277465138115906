/*
 * Server-to-client payload pairing a block position with a player UUID under the
 * sceneblocks:rocksmash_passable_state id; register must run before send is used.
 */
package net.briretra.sceneblocks.packet.custom;

import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PassableRockSmashStateS2CPacket(class_2338 blockPos, UUID playerUuid) implements class_8710 {
    public static final class_2960 PACKET_ID = class_2960.method_60655("sceneblocks", "rocksmash_passable_state");

    public static final class_9139<class_9129, PassableRockSmashStateS2CPacket> CODEC =
            class_9139.method_56437(
                    (buf, packet) -> {
                        // Position first, then UUID; the reader below must keep this order or both
                        // fields decode wrongly.
                        buf.method_10807(packet.blockPos());
                        // The UUID goes as two longs, so each body is 24 bytes: 8 for the packed
                        // position and 16 for the UUID.
                        buf.method_10797(packet.playerUuid());
                    },
                    buf -> {
                        class_2338 bp = buf.method_10811();
                        UUID uuid = buf.method_10790();
                        return new PassableRockSmashStateS2CPacket(bp, uuid);
                    }
            );

    public static final class_8710.class_9154<PassableRockSmashStateS2CPacket> ID =
            new class_8710.class_9154<>(PACKET_ID);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * The UUID travels separately from the recipient, so it can name a player other than the one
     * receiving it.
     */
    public static void send(class_3222 player, class_2338 blockPos, UUID playerUuid) {
        ServerPlayNetworking.send(player, new PassableRockSmashStateS2CPacket(blockPos, playerUuid));
    }
}
