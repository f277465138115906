/*
 * Carries a receiver position and a seconds value that GatePackets forwards to
 * setIdleResetDelaySeconds, followed by method_5431.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetIdleResetTimerPayload(class_2338 receiverPos, int seconds) implements class_8710 {
	public static final class_8710.class_9154<SetIdleResetTimerPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_idle_reset_timer"));

	/**
	 * seconds is a Java int with no range check in the handler, so zero or negative values reach
	 * setIdleResetDelaySeconds as sent.
	 */
	public static final class_9139<class_9129, SetIdleResetTimerPayload> CODEC =
			class_9139.method_56435(
					class_2338.field_48404, SetIdleResetTimerPayload::receiverPos,
					class_9135.field_48550, SetIdleResetTimerPayload::seconds,
					SetIdleResetTimerPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
