package net.briretra.sceneblocks.util;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2338;

/**
 * Sends manual-target events to StoneInfoReceiver selectors when a player
 * right-clicks a block while not sneaking.
 */
public final class ManualTargetUseHandler {
	private ManualTargetUseHandler() {}

	/**
	 * Each call registers another listener. Like ManualTargetTriggerListener, only the main hand
	 * reaches the receivers, so one click notifies them once.
	 */
	public static void register() {
		UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
			if (world.method_8608()) return class_1269.field_5811;
			if (hand != class_1268.field_5808) return class_1269.field_5811; // main-hand only
			// A missing hit returns before any position is read.
			if (hit == null) return class_1269.field_5811;
			if (player == null) return class_1269.field_5811;

			class_2338 pos = hit.method_17777();
			// Sneaking (shift) disables detection

			if (player.method_5715()) return class_1269.field_5811;

			// Notify any receivers attached to selectors
			StoneInfoReceiverBlockEntity.notifyReceiversForManualTarget(world, pos, player);
			// Do not consume the interaction
			return class_1269.field_5811;
		});
	}
}
