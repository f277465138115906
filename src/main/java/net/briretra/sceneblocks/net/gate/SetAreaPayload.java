/*
 * Sends a receiver position, a gate index and two positions p1 and p2; GatePackets passes the last
 * three values to setArea and then calls method_5431.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SetAreaPayload(class_2338 receiverPos, int gateIndex, class_2338 p1, class_2338 p2) implements class_8710 {
	public static final class_8710.class_9154<SetAreaPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_area"));

	/**
	 * method_56905 composes four fields in order: receiverPos, then gateIndex through
	 * class_9135.field_48550, then p1 and p2; the index arrives exactly as the client wrote it.
	 */
	public static final class_9139<class_9129, SetAreaPayload> CODEC =
			class_9139.method_56905(
					class_2338.field_48404, SetAreaPayload::receiverPos,
					class_9135.field_48550, SetAreaPayload::gateIndex,
					class_2338.field_48404, SetAreaPayload::p1,
					class_2338.field_48404, SetAreaPayload::p2,
					SetAreaPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
