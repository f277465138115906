/*
 * Asks the server to set the inverted flag of one gate on a receiver; GatePackets calls
 * setGateInverted with gateIndex and inverted, then method_5431.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetGateInvertedPayload(class_2338 receiverPos, int gateIndex, boolean inverted) implements class_8710 {
	public static final class_8710.class_9154<SetGateInvertedPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_gate_inverted"));

	/**
	 * The wire order is receiverPos as class_2338.field_48404, gateIndex as
	 * class_9135.field_48550, and inverted as class_9135.field_48547.
	 */
	public static final class_9139<class_9129, SetGateInvertedPayload> CODEC =
			class_9139.method_56436(
					class_2338.field_48404, SetGateInvertedPayload::receiverPos,
					class_9135.field_48550, SetGateInvertedPayload::gateIndex,
					class_9135.field_48547, SetGateInvertedPayload::inverted,
					SetGateInvertedPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
