/*
 * Sends a receiver position, a start position and a class_2960 pushableId; GatePackets passes
 * start and pushableId to setPushable and then calls method_5431.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record SetPushablePayload(class_2338 receiverPos, class_2338 start, class_2960 pushableId) implements class_8710 {
	public static final class_8710.class_9154<SetPushablePayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "set_pushable"));

	/**
	 * The identifier uses class_2960.field_48267 and comes last, after both positions encoded with
	 * class_2338.field_48404.
	 */
	public static final class_9139<class_9129, SetPushablePayload> CODEC =
			class_9139.method_56436(
					class_2338.field_48404, SetPushablePayload::receiverPos,
					class_2338.field_48404, SetPushablePayload::start,
					class_2960.field_48267, SetPushablePayload::pushableId,
					SetPushablePayload::new
			);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
