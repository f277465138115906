/*
 * Carries a receiver position and one target position from client to server; GatePackets registers
 * CODEC under ID and passes target to addTarget on the receiver block entity.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record AddTargetPayload(class_2338 receiverPos, class_2338 target) implements class_8710 {
	public static final class_8710.class_9154<AddTargetPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "add_target"));

	/**
	 * Both positions use class_2338.field_48404 and are decoded into the constructor in the listed
	 * order, receiverPos first.
	 */
	public static final class_9139<class_9129, AddTargetPayload> CODEC =
			class_9139.method_56435(
					class_2338.field_48404, AddTargetPayload::receiverPos,
					class_2338.field_48404, AddTargetPayload::target,
					AddTargetPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
