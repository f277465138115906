/*
 * Declares each block the mod adds as a static constant, built from settings copied from an
 * existing block and registered under the mod's namespace while the class initializes. Nine blocks
 * go through registerBlock, which also registers an item wrapping the block under the same id. The
 * two trees, the falling strength block and both visual blocks go through registerBlockNoItem and
 * get no item. register() does no registration of its own; calling it only forces this class to
 * load.
 */
package net.briretra.sceneblocks.block;

import net.briretra.sceneblocks.SceneBlocks;
import net.briretra.sceneblocks.block.custom.SmallTreeBlock;
import net.briretra.sceneblocks.block.custom.SmallTreeShortBlock;
import net.briretra.sceneblocks.block.custom.VectorPlateBlock;
import net.briretra.sceneblocks.block.custom.VectorPlateEffects;
import net.briretra.sceneblocks.block.custom.camo.CamoGateBlock;
import net.briretra.sceneblocks.block.custom.camo.CamoResetBlock;
import net.briretra.sceneblocks.block.custom.gate.StoneInfoReceiverBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithGravityBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmash2xBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmashBlock;
import net.briretra.sceneblocks.block.custom.rock.Strength2xBlock;
import net.briretra.sceneblocks.block.custom.rock.Strength2xFallingBlock;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

public final class SBBlocks {
	/**
	 * Private constructor: the class is only a holder of static constants and helpers.
	 */
	private SBBlocks() {
	}

	/**
	 * The string is the registry id saved in worlds and used for asset paths, and it need not
	 * match the field name: SMALL_TREE is "big_tree". Changing a string
	 * changes the id.
	 */
	public static final class_2248 SMALL_TREE = registerBlockNoItem("big_tree",
		new SmallTreeBlock(class_4970.class_2251.method_9630(class_2246.field_10126).method_22488()));
	/**
	 * Holds the "small_tree" id; like SMALL_TREE, it is registered without an item.
	 */
	public static final class_2248 SMALL_TREE_SHORT = registerBlockNoItem("small_tree",
        new SmallTreeShortBlock(class_4970.class_2251.method_9630(class_2246.field_10126).method_22488()));
	public static final class_2248 ROCKSMASH = registerBlock("rocksmash",
		new RockWithRockSmashBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	public static final class_2248 STRENGTH = registerBlock("strength",
		new RockWithGravityBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	public static final class_2248 ROCKSMASH_2X = registerBlock("rocksmash_2x",
		new RockWithRockSmash2xBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	public static final class_2248 STRENGTH_2X = registerBlock("strength_2x",
		new Strength2xBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	public static final class_2248 STRENGTH_2X_FALLING = registerBlockNoItem("strength_2x_falling",
		new Strength2xFallingBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	/**
	 * Both vector plates share one block class and the same copied settings, and differ only in
	 * the effect object passed as the second argument.
	 */
	public static final class_2248 VECTOR_PLATE_SPEED = registerBlock("vector_plate_speed",
		new VectorPlateBlock(class_4970.class_2251.method_9630(class_2246.field_10085), VectorPlateEffects.SPEED));
	public static final class_2248 VECTOR_PLATE_STOPPER = registerBlock("vector_plate_stopper",
		new VectorPlateBlock(class_4970.class_2251.method_9630(class_2246.field_10085), VectorPlateEffects.STOP));
	public static final class_2248 STONE_INFO_RECEIVER = registerBlock("stone_info_receiver",
		new StoneInfoReceiverBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	public static final class_2248 GATE_BLOCK = registerBlock("gate_block",
		new CamoGateBlock(class_4970.class_2251.method_9630(class_2246.field_10085).method_22488()));
	public static final class_2248 RESET_BLOCK = registerBlock("reset_block",
		new CamoResetBlock(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));
	/**
	 * The visual variants are plain base-class blocks with no custom behaviour and no item; their
	 * settings copy the same source blocks as GATE_BLOCK and RESET_BLOCK.
	 */
	public static final class_2248 GATE_BLOCK_VISUAL = registerBlockNoItem("gate_block_visual",
		new class_2248(class_4970.class_2251.method_9630(class_2246.field_10085).method_22488()));
	public static final class_2248 RESET_BLOCK_VISUAL = registerBlockNoItem("reset_block_visual",
		new class_2248(class_4970.class_2251.method_9630(class_2246.field_10340).method_22488()));

	/**
	 * Registers the block first, then builds an item from the block that registration returned and
	 * registers it with an identical id in the item registry. The block and its item therefore
	 * share one name, and the registered block is what gets returned.
	 */
	private static class_2248 registerBlock(String name, class_2248 block) {
		class_2248 registered = class_2378.method_10230(
				class_7923.field_41175,
				class_2960.method_60655(SceneBlocks.MOD_ID, name),
				block
		);
		class_2378.method_10230(
				class_7923.field_41178,
				class_2960.method_60655(SceneBlocks.MOD_ID, name),
				new class_1747(registered, new class_1792.class_1793())
		);
		return registered;
	}

	/**
	 * Adds only the block registry entry; no item is created for the id.
	 */
	private static class_2248 registerBlockNoItem(String name, class_2248 block) {
		return class_2378.method_10230(
				class_7923.field_41175,
				class_2960.method_60655(SceneBlocks.MOD_ID, name),
				block
		);
	}

	/**
	 * The static fields above are initialised when the class first loads, so calling this from
	 * startup makes that load happen at a known point.
	 */
	public static void register() {
		SceneBlocks.LOGGER.info("Registering Blocks for {}", SceneBlocks.MOD_ID);
	}
}
