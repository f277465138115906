/*
 * Toggles a receiver's manual target trigger: GatePackets passes enabled to
 * setManualTargetTriggerEnabled for admins, when receiverPos holds the receiver block entity.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetManualTargetTriggerPayload(class_2338 receiverPos, boolean enabled) implements class_8710 {
	public static final class_8710.class_9154<SetManualTargetTriggerPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_manual_target_trigger"));

	/**
	 * receiverPos is encoded with class_2338.field_48404, then enabled with
	 * class_9135.field_48547.
	 */
	public static final class_9139<class_9129, SetManualTargetTriggerPayload> CODEC =
			class_9139.method_56435(
					class_2338.field_48404, SetManualTargetTriggerPayload::receiverPos,
					class_9135.field_48547, SetManualTargetTriggerPayload::enabled,
					SetManualTargetTriggerPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
