/*
 * Connects the gate edit messages to Fabric networking: register() declares fourteen
 * client-to-server payload types and one server-to-client type with their codecs, then installs a
 * server receiver for each of the fourteen incoming types. Every receiver takes the same path: get
 * the sending player and its server through method_5682, queue a task with execute, resolve the
 * target through editableReceiver, and call one setter on the StoneInfoReceiverBlockEntity.
 * editableReceiver is the one place that checks admin permission and block entity type, so every
 * edit goes through it. The codecs and receivers exist only after register() has run.
 */
package net.briretra.sceneblocks.net.gate;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.briretra.sceneblocks.util.SBPermissions;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

public final class GatePackets {
	private GatePackets() {}

	public static void register() {
		// The payload types are registered before any receiver below, and each pairs ID with CODEC
		// so incoming bytes decode into the record the matching receiver expects.
		PayloadTypeRegistry.playC2S().register(SetAreaPayload.ID, SetAreaPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetTargetPayload.ID, SetTargetPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(AddTargetPayload.ID, AddTargetPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(RemoveTargetPayload.ID, RemoveTargetPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(ClearTargetsPayload.ID, ClearTargetsPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetManualTargetTriggerPayload.ID, SetManualTargetTriggerPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetPushablePayload.ID, SetPushablePayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetResetTimerPayload.ID, SetResetTimerPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetIdleResetTimerPayload.ID, SetIdleResetTimerPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(SetGateInvertedPayload.ID, SetGateInvertedPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(TriggerResetPayload.ID, TriggerResetPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(LinkManualResetPayload.ID, LinkManualResetPayload.CODEC);

		PayloadTypeRegistry.playC2S().register(SetOnTargetCommandPayload.ID, SetOnTargetCommandPayload.CODEC);

		PayloadTypeRegistry.playC2S().register(SetOnTargetCommandRepeatablePayload.ID, SetOnTargetCommandRepeatablePayload.CODEC);

		// TargetConfigS2CPacket is the only server-to-client type here; this method installs no
		// receiver for it because it travels toward the client.
		PayloadTypeRegistry.playS2C().register(TargetConfigS2CPacket.ID, TargetConfigS2CPacket.CODEC);

		ServerPlayNetworking.registerGlobalReceiver(SetAreaPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			// If method_5682 returns no server, the handler ends before anything is queued.
			if (server == null) return;

			// The lookup and the edit both run inside the task given to server.execute, not in the
			// handler body itself.
			server.execute(() -> {
				// A null from editableReceiver covers both a non-admin sender and a position
				// without the receiver block entity; in either case the request is dropped and no
				// reply is sent.
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// gateIndex, p1 and p2 go to setArea unchecked, and method_5431 runs only after
				// setArea returns.
				r.setArea(payload.gateIndex(), payload.p1(), payload.p2());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetTargetPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				r.setTarget(payload.target());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(AddTargetPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// Only addTarget runs here; unlike the setTarget handler, no method_5431 call
				// follows, and the same holds for the removeTarget and clearTargets handlers
				// below.
				r.addTarget(payload.target());
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(RemoveTargetPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				r.removeTarget(payload.target());
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(ClearTargetsPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				r.clearTargets();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetManualTargetTriggerPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				r.setManualTargetTriggerEnabled(payload.enabled());
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetPushablePayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// start and pushableId are passed together in one setPushable call, which is
				// followed by method_5431.
				r.setPushable(payload.start(), payload.pushableId());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetResetTimerPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// seconds reaches setResetDelaySeconds exactly as decoded, so zero or negative
				// values are not filtered here.
				r.setResetDelaySeconds(payload.seconds());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetIdleResetTimerPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				r.setIdleResetDelaySeconds(payload.seconds());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetGateInvertedPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// gateIndex is forwarded unchecked alongside the inverted flag.
				r.setGateInverted(payload.gateIndex(), payload.inverted());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(TriggerResetPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// forceReset uses nothing from the payload except receiverPos, which selects the
				// receiver.
				r.forceReset();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(LinkManualResetPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// The handler does not check what block is at resetPos before passing it to
				// setManualResetPos.
				r.setManualResetPos(payload.resetPos());
				r.method_5431();
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetOnTargetCommandPayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				// The command string is forwarded as sent, and the admin check in editableReceiver
				// is the only gate in front of setOnTargetCommand.
				r.setOnTargetCommand(payload.command());
			});
		});

		ServerPlayNetworking.registerGlobalReceiver(SetOnTargetCommandRepeatablePayload.ID, (payload, context) -> {
			var player = context.player();
			var server = player.method_5682();
			if (server == null) return;

			server.execute(() -> {
				var r = editableReceiver(player, payload.receiverPos());
				if (r == null) return;

				r.setOnTargetCommandRepeatable(payload.repeatable());
			});
		});
	}

	// Only admins may edit, and only when the position holds a receiver block entity.
	private static StoneInfoReceiverBlockEntity editableReceiver(class_3222 player, class_2338 receiverPos) {
		// The permission test comes before the world lookup, so a non-admin sender never reaches
		// the block entity.
		if (!SBPermissions.hasAdmin(player)) return null;
		// The block entity at receiverPos in the player's method_37908 must be a
		// StoneInfoReceiverBlockEntity; a null result or any other type fails the instanceof
		// pattern and yields null, while a match binds r.
		if (!(player.method_37908().method_8321(receiverPos) instanceof StoneInfoReceiverBlockEntity r)) return null;

		return r;
	}
}
