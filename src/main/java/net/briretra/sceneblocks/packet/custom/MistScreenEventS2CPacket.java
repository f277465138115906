/*
 * Defines a one-byte server-to-client event packet with two event codes, using the same
 * value-first codec shape as the flash event packet; send delivers one event to one player after
 * register has added the payload type.
 */
package net.briretra.sceneblocks.packet.custom;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** S2C trigger for the client MIST overlay state machine. */
public record MistScreenEventS2CPacket(byte event) implements class_8710 {
    /**
     * Codes carried in the byte; decoding accepts any byte, so values other than these two pass
     * through unchanged.
     */
    public static final byte EVENT_ENTER = 0;
    public static final byte EVENT_EXIT  = 1;

    public static final class_2960 PACKET_ID = class_2960.method_60655("sceneblocks", "mist_screen_event");
    public static final class_9154<MistScreenEventS2CPacket> ID = new class_9154<>(PACKET_ID);

    public static final class_9139<class_9129, MistScreenEventS2CPacket> CODEC = class_9139.method_56438(
            (payload, buf) -> buf.method_52997(payload.event),
            buf -> new MistScreenEventS2CPacket(buf.readByte())
    );

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    public static void send(class_3222 player, byte event) {
        ServerPlayNetworking.send(player, new MistScreenEventS2CPacket(event));
    }

    @Override
    public class_9154<? extends class_8710> method_56479() { return ID; }
}
