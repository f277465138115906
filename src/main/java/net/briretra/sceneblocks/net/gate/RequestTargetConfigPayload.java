/*
 * Describes a client-to-server request that carries only a receiver position, identified by the
 * request_target_config ID.
 */
package net.briretra.sceneblocks.net.gate;

import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record RequestTargetConfigPayload(class_2338 receiverPos) implements class_8710 {
	public static final class_8710.class_9154<RequestTargetConfigPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655("sceneblocks", "request_target_config"));

	/**
	 * method_56434 builds a one-field codec: receiverPos is written with class_2338.field_48404
	 * and read back into the constructor.
	 */
	public static final class_9139<class_9129, RequestTargetConfigPayload> CODEC =
			class_9139.method_56434(class_2338.field_48404, RequestTargetConfigPayload::receiverPos, RequestTargetConfigPayload::new);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
