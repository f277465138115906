/*
 * Defines a payload carrying a receiver block position and a seconds count, under the
 * sceneblocks:set_reset_timer id that method_56479 returns so the networking layer can pair it
 * with CODEC.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetResetTimerPayload(class_2338 receiverPos, int seconds) implements class_8710 {
    public static final class_9154<SetResetTimerPayload> ID = new class_9154<>(class_2960.method_60655("sceneblocks", "set_reset_timer"));
    /**
     * Writes receiverPos and then seconds, and reads them back in that same order into the
     * canonical constructor.
     */
    public static final class_9139<class_9129, SetResetTimerPayload> CODEC =
            class_9139.method_56435(class_2338.field_48404, SetResetTimerPayload::receiverPos,
                    class_9135.field_48550, SetResetTimerPayload::seconds,
                    SetResetTimerPayload::new);
    @Override public class_9154<? extends class_8710> method_56479() { return ID; }
}
