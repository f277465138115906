/*
 * Common startup entry point that the loader calls once through onInitialize. It triggers each
 * subsystem's registration in a fixed order: blocks, items and block entities first, then packets
 * and their server handlers, scheduled tasks, the flash and mist trackers, commands, gate packets,
 * screen handlers, item groups and listeners. It ends by logging that the mod is ready.
 */
package net.briretra.sceneblocks;

import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.briretra.sceneblocks.command.SBCommands;
import net.briretra.sceneblocks.item.SBItemGroups;
import net.briretra.sceneblocks.item.SBItems;
import net.briretra.sceneblocks.net.gate.GatePackets;
import net.briretra.sceneblocks.packet.SBPackets;
import net.briretra.sceneblocks.packet.ServerPacketHandler;
import net.briretra.sceneblocks.registry.GateScreenHandlers;
import net.briretra.sceneblocks.util.CamoUseBlockBypass;
import net.briretra.sceneblocks.util.FlashBoxTracker;
import net.briretra.sceneblocks.util.ManualTargetTriggerListener;
import net.briretra.sceneblocks.util.MistBoxSyncer;
import net.briretra.sceneblocks.util.MistBoxTracker;
import net.briretra.sceneblocks.util.ScheduledTask;
import net.briretra.sceneblocks.util.Strength2xFallingManager;
import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SceneBlocks implements ModInitializer {
	/**
	 * Namespace for the block and item ids built in SBBlocks, and also the logger's name.
	 */
	public static final String MOD_ID = "sceneblocks";

	// This logger is used to write text to the console and the log file.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// This call loads SBBlocks, which runs its static field registrations; the method itself
		// only logs.
		SBBlocks.register();

        SBItems.register();

		SBBlockEntities.register();

		SBPackets.registerPackets();
		ServerPacketHandler.registerHandlers();

		ScheduledTask.register();

		FlashBoxTracker.register();
		MistBoxTracker.register();
		MistBoxSyncer.register();

        SBCommands.register();
        GatePackets.register();
		GateScreenHandlers.registerAll();
		SBItemGroups.register();
		CamoUseBlockBypass.register();
		ManualTargetTriggerListener.register();
		Strength2xFallingManager.register();

		LOGGER.info("{} has been initialized.", MOD_ID);
	}
}
