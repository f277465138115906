package net.briretra.sceneblocks.util;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3965;

/**
 * Handles right-click block usage to notify StoneInfoReceiver receivers about the used block.
 * Triggers only when the main hand is used to avoid double-firing.
 */
public final class ManualTargetTriggerListener {
	private ManualTargetTriggerListener() {}

	/**
	 * Each call adds another listener to the Fabric event, so calling this twice sends both
	 * notifications twice per click.
	 */
	public static void register() {
		UseBlockCallback.EVENT.register(ManualTargetTriggerListener::onUseBlock);
	}

	/**
	 * Sneaking is not checked here. The hit block position goes to both the manual-target and the
	 * manual-reset receivers.
	 */
	private static class_1269 onUseBlock(class_1657 player, class_1937 world, class_1268 hand, class_3965 hit) {
		if (world.field_9236) return class_1269.field_5811;
		if (!(world instanceof class_3218 sWorld)) return class_1269.field_5811;
		if (hand != class_1268.field_5808) return class_1269.field_5811; // main-hand only
		// Both notifications run in one task on the server's executor, target first, then reset.
		sWorld.method_8503().execute(() -> {
			// Notify existing selector receivers
			StoneInfoReceiverBlockEntity.notifyReceiversForManualTarget(world, hit.method_17777(), player);
			// Also notify manual reset receivers
			StoneInfoReceiverBlockEntity.notifyReceiversForManualReset(world, hit.method_17777(), player);
		});
		return class_1269.field_5811; // Do not consume the interaction
	}
}
