/*
 * Defines a single-field payload holding a receiver block position, identified by
 * sceneblocks:trigger_reset; its codec maps the position codec onto the record's one component and
 * back.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record TriggerResetPayload(class_2338 receiverPos) implements class_8710 {
    public static final class_9154<TriggerResetPayload> ID = new class_9154<>(class_2960.method_60655("sceneblocks", "trigger_reset"));
    public static final class_9139<class_9129, TriggerResetPayload> CODEC =
            class_9139.method_56434(class_2338.field_48404, TriggerResetPayload::receiverPos, TriggerResetPayload::new);
    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
