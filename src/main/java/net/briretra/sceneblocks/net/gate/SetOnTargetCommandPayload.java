/*
 * Delivers a command string for a receiver; GatePackets hands it to setOnTargetCommand, so only
 * senders passing SBPermissions.hasAdmin can change it.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetOnTargetCommandPayload(class_2338 receiverPos, String command) implements class_8710 {
	public static final class_8710.class_9154<SetOnTargetCommandPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_on_target_command"));

	/**
	 * command is written with class_9135.field_48554 after receiverPos, and the handler passes the
	 * text on as received without filtering it.
	 */
	public static final class_9139<class_9129, SetOnTargetCommandPayload> CODEC =
			class_9139.method_56435(
					class_2338.field_48404, SetOnTargetCommandPayload::receiverPos,
					class_9135.field_48554, SetOnTargetCommandPayload::command,
					SetOnTargetCommandPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
