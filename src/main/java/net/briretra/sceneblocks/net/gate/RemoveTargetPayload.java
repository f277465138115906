/*
 * The counterpart of the add-target message: a receiver position plus the target position to drop,
 * which GatePackets forwards to removeTarget once the sender passes the admin check.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RemoveTargetPayload(class_2338 receiverPos, class_2338 target) implements class_8710 {
	public static final class_8710.class_9154<RemoveTargetPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "remove_target"));

	/**
	 * Positions are encoded receiverPos first and target second, then decoded into the constructor
	 * in that same order.
	 */
	public static final class_9139<class_9129, RemoveTargetPayload> CODEC =
			class_9139.method_56435(
					class_2338.field_48404, RemoveTargetPayload::receiverPos,
					class_2338.field_48404, RemoveTargetPayload::target,
					RemoveTargetPayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
