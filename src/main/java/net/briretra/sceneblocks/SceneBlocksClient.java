/*
 * Client-only startup that sets up item and block renderers, keybindings and their handlers, the
 * flash and mist visual effects, and the packet receivers. It then hooks the connection events so
 * that the rock smash, strength, small tree and mist client state is wiped whenever a server
 * connection opens or closes. It finishes by linking the stone receiver screen handler type to its
 * screen and installing the use listener for that screen.
 */
package net.briretra.sceneblocks;

import net.briretra.sceneblocks.client.SBClientPackets;
import net.briretra.sceneblocks.client.flash.FlashFadeOverlay;
import net.briretra.sceneblocks.client.mist.MistClientBoxes;
import net.briretra.sceneblocks.client.mist.MistFogController;
import net.briretra.sceneblocks.client.mist.MistOverlayRenderer;
import net.briretra.sceneblocks.client.mist.MistParticleController;
import net.briretra.sceneblocks.client.mist.MistVolumeRenderer;
import net.briretra.sceneblocks.client.packet.PacketHandler;
import net.briretra.sceneblocks.client.registry.ItemRenderProviders;
import net.briretra.sceneblocks.client.registry.KeybindingRegistries;
import net.briretra.sceneblocks.client.registry.RendererRegistry;
import net.briretra.sceneblocks.client.renderer.RockSmashBlockRenderer;
import net.briretra.sceneblocks.client.renderer.RockSmash2xBlockRenderer;
import net.briretra.sceneblocks.client.renderer.SmallTreeBlockRenderer;
import net.briretra.sceneblocks.client.renderer.Strength2xBlockRenderer;
import net.briretra.sceneblocks.registry.GateScreenHandlers;
import net.briretra.sceneblocks.screen.gate.StoneReceiverClientBridge;
import net.briretra.sceneblocks.screen.gate.StoneReceiverScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_310;
import net.minecraft.class_3929;
import net.minecraft.class_634;

/**
 * Marks the class as client-only, since everything it sets up is rendering, input, screen or
 * client networking code.
 */
@Environment(EnvType.CLIENT)
public class SceneBlocksClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ItemRenderProviders.registerProviders();
		RendererRegistry.registerBlockRenderers();
		KeybindingRegistries.registerKeybinds();
		KeybindingRegistries.registerHandlers();
		FlashFadeOverlay.register();
		MistFogController.register();
		MistOverlayRenderer.register();
		MistVolumeRenderer.register();
		MistParticleController.register();
		PacketHandler.register();
		// These are the same seven resets as on disconnect. Running them at join as well makes a
		// new session start from empty state, however the previous one ended.
		ClientPlayConnectionEvents.JOIN.register((class_634 handler, PacketSender sender, class_310 client) -> {
			RockSmashBlockRenderer.clearClientState();
			RockSmash2xBlockRenderer.clearClientState();
			Strength2xBlockRenderer.clearClientState();
			SmallTreeBlockRenderer.clearClientState();
			MistFogController.reset();
			MistClientBoxes.clear();
			MistParticleController.reset();
		});
		// Drops the same renderer and mist state when leaving, so nothing from the old connection
		// stays in memory between worlds.
		ClientPlayConnectionEvents.DISCONNECT.register((class_634 handler, class_310 client) -> {
			RockSmashBlockRenderer.clearClientState();
			RockSmash2xBlockRenderer.clearClientState();
			Strength2xBlockRenderer.clearClientState();
			SmallTreeBlockRenderer.clearClientState();
			MistFogController.reset();
			MistClientBoxes.clear();
			MistParticleController.reset();
		});

		SBClientPackets.register();
		// Associates the stone receiver handler type with StoneReceiverScreen's constructor, so a
		// matching screen is built when that handler is opened on the client.
		class_3929.method_17542(GateScreenHandlers.STONE_RECEIVER_SCREEN_HANDLER, StoneReceiverScreen::new);
		StoneReceiverClientBridge.registerUseListener();
	}
}
