/*
 * Carries only a receiver position from client to server; after its admin and block entity checks,
 * GatePackets calls clearTargets on the receiver there.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ClearTargetsPayload(class_2338 receiverPos) implements class_8710 {
	public static final class_8710.class_9154<ClearTargetsPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "clear_targets"));

	/**
	 * method_56434 builds a single-field codec, so receiverPos is the whole message on the wire.
	 */
	public static final class_9139<class_9129, ClearTargetsPayload> CODEC =
			class_9139.method_56434(class_2338.field_48404, ClearTargetsPayload::receiverPos, ClearTargetsPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
