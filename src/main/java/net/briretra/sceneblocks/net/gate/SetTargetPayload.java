/*
 * Defines a payload that pairs a receiver block position with a target block position, identified
 * by sceneblocks:set_target.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SetTargetPayload(class_2338 receiverPos, class_2338 target) implements class_8710 {
    public static final class_9154<SetTargetPayload> ID = new class_9154<>(class_2960.method_60655("sceneblocks", "set_target"));
    /**
     * Both fields use the same block-position codec and receiverPos is written first, so swapping
     * the two getter arguments would silently swap the fields on decode.
     */
    public static final class_9139<class_9129, SetTargetPayload> CODEC =
            class_9139.method_56435(class_2338.field_48404, SetTargetPayload::receiverPos,
                    class_2338.field_48404, SetTargetPayload::target,
                    SetTargetPayload::new);
    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
