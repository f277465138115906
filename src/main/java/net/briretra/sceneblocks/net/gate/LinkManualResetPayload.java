/*
 * Sends a receiver position and a reset position from client to server; GatePackets stores
 * resetPos through setManualResetPos and then calls method_5431 on the receiver.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record LinkManualResetPayload(class_2338 receiverPos, class_2338 resetPos) implements class_8710 {
	public static final class_8710.class_9154<LinkManualResetPayload> ID = new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "link_manual_reset"));

	/**
	 * receiverPos then resetPos is the wire order, so both ends must share this CODEC unchanged.
	 */
	public static final class_9139<class_9129, LinkManualResetPayload> CODEC = class_9139.method_56435(
			class_2338.field_48404, LinkManualResetPayload::receiverPos,
			class_2338.field_48404, LinkManualResetPayload::resetPos,
			LinkManualResetPayload::new
	);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
