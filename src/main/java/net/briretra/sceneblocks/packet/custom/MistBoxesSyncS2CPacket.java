/*
 * Sends a server-to-client snapshot of named boxes, each given by a name and its min and max
 * corners. send copies each MistBoxState.MistBox into a network-side Box record and ships the
 * whole list to one player. The codec writes a count, then for every box its name followed by six
 * ints, and the decoder reads them back in the same order. register must run before send.
 */
package net.briretra.sceneblocks.packet.custom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.briretra.sceneblocks.util.MistBoxState;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/** Server -> Clients: full mist boxes snapshot. */
public record MistBoxesSyncS2CPacket(List<Box> boxes) implements class_8710 {

    /**
     * Coordinates travel as given; nothing here checks that each min is at most its max.
     */
    public record Box(String name, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {}

    public static final class_2960 PACKET_ID = class_2960.method_60655("sceneblocks", "mist_boxes_sync");
    public static final class_9154<MistBoxesSyncS2CPacket> ID = new class_9154<>(PACKET_ID);

    public static final class_9139<class_9129, MistBoxesSyncS2CPacket> CODEC =
            class_9139.method_56438(
                    (payload, buf) -> {
                        // For one box the stream is count 1, the name string, then minX, minY,
                        // minZ, maxX, maxY, maxZ as six 4-byte ints, 24 bytes after the name.
                        buf.method_10804(payload.boxes.size());
                        for (Box b : payload.boxes) {
                            buf.method_10814(b.name());
                            buf.method_53002(b.minX());
                            buf.method_53002(b.minY());
                            buf.method_53002(b.minZ());
                            buf.method_53002(b.maxX());
                            buf.method_53002(b.maxY());
                            buf.method_53002(b.maxZ());
                        }
                    },
                    buf -> {
                        int n = buf.method_10816();
                        // Math.max keeps a negative count from reaching the ArrayList constructor,
                        // which throws on a negative capacity; the loop then runs zero times and
                        // an empty snapshot results.
                        List<Box> out = new ArrayList<>(Math.max(0, n));
                        for (int i = 0; i < n; i++) {
                            String name = buf.method_19772();
                            int minX = buf.readInt();
                            int minY = buf.readInt();
                            int minZ = buf.readInt();
                            int maxX = buf.readInt();
                            int maxY = buf.readInt();
                            int maxZ = buf.readInt();
                            out.add(new Box(name, minX, minY, minZ, maxX, maxY, maxZ));
                        }
                        return new MistBoxesSyncS2CPacket(out);
                    }
            );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    public static void send(class_3222 player, Collection<MistBoxState.MistBox> boxes) {
        List<Box> out = new ArrayList<>(boxes.size());
        for (MistBoxState.MistBox b : boxes) {
            out.add(new Box(b.name(), b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ()));
        }
        ServerPlayNetworking.send(player, new MistBoxesSyncS2CPacket(out));
    }
}
