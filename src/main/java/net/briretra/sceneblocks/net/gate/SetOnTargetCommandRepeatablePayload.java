/*
 * Sets whether a receiver's on-target command is repeatable; for admins, GatePackets forwards
 * repeatable to setOnTargetCommandRepeatable with no method_5431 call after it.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetOnTargetCommandRepeatablePayload(class_2338 receiverPos, boolean repeatable) implements class_8710 {
	public static final class_8710.class_9154<SetOnTargetCommandRepeatablePayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_on_target_command_repeatable"));

	/**
	 * Encodes receiverPos with class_2338.field_48404 and then repeatable with
	 * class_9135.field_48547; decoding fills the constructor in the same order.
	 */
	public static final class_9139<class_9129, SetOnTargetCommandRepeatablePayload> CODEC =
			class_9139.method_56435(
					class_2338.field_48404, SetOnTargetCommandRepeatablePayload::receiverPos,
					class_9135.field_48547, SetOnTargetCommandRepeatablePayload::repeatable,
					SetOnTargetCommandRepeatablePayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
