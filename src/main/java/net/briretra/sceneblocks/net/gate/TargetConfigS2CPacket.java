/*
 * Defines a packet carrying a receiver position, a manual-trigger flag and a list of target
 * positions, with a hand-written codec because the list has a variable length.
 */
package net.briretra.sceneblocks.net.gate;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TargetConfigS2CPacket(class_2338 receiverPos, boolean manualTrigger, List<class_2338> targets)
        implements class_8710 {

    public static final class_9154<TargetConfigS2CPacket> ID = new class_9154<>(class_2960.method_60655("sceneblocks", "target_config"));

    public static final class_9139<class_9129, TargetConfigS2CPacket> CODEC = class_9139.method_56438(
            (payload, buf) -> {
                class_2338.field_48404.encode(buf, payload.receiverPos());
                buf.method_52964(payload.manualTrigger());
                // The target count goes ahead of the positions so the decoder knows how many to
                // read; for two targets the stream is receiver, flag, 2, then the two positions.
                buf.method_10804(payload.targets().size());
                for (class_2338 p : payload.targets()) {
                    class_2338.field_48404.encode(buf, p);
                }
            },
            (buf) -> {
                class_2338 receiver = class_2338.field_48404.decode(buf);
                boolean manual = buf.readBoolean();
                int count = buf.method_10816();
                List<class_2338> list = new ArrayList<>();
                for (int i = 0; i < count; i++) list.add(class_2338.field_48404.decode(buf));
                // List.copyOf makes the decoded list unmodifiable; an empty target list encodes as
                // count 0 and decodes to an empty list.
                return new TargetConfigS2CPacket(receiver, manual, List.copyOf(list));
            }
    );

    @Override
    public class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
