/*
 * Registers the mod's creative inventory tab under the id sceneblocks:main. Its icon is a stack of
 * SBBlocks.STONE_INFO_RECEIVER, and its contents are a fixed list of the mod's blocks and two tree
 * items. All the work happens in the static initializer of MAIN, so register() only serves to load
 * the class.
 */
package net.briretra.sceneblocks.item;

import net.briretra.sceneblocks.block.SBBlocks;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class SBItemGroups {
    private SBItemGroups() {
    }

    /**
     * Built when the class first loads. The entries callback adds items in the order written, and
     * that order is the order they appear in the tab.
     */
    public static final class_1761 MAIN = class_2378.method_10230(class_7923.field_44687, class_2960.method_60655("sceneblocks", "main"), FabricItemGroup.builder().method_47320(() -> {
        return new class_1799(SBBlocks.STONE_INFO_RECEIVER);
    }).method_47321(class_2561.method_43471("itemGroup.sceneblocks.main")).method_47317((displayContext, entries) -> {
        entries.method_45421(SBBlocks.STONE_INFO_RECEIVER);
        entries.method_45421(SBBlocks.GATE_BLOCK);
        entries.method_45421(SBBlocks.RESET_BLOCK);
        entries.method_45421(SBBlocks.ROCKSMASH);
        entries.method_45421(SBBlocks.STRENGTH);
        entries.method_45421(SBBlocks.ROCKSMASH_2X);
        entries.method_45421(SBBlocks.STRENGTH_2X);
        entries.method_45421(SBBlocks.VECTOR_PLATE_SPEED);
        entries.method_45421(SBBlocks.VECTOR_PLATE_STOPPER);
        entries.method_45421(SBItems.BIG_TREE_ITEM);
        entries.method_45421(SBItems.SMALL_TREE_ITEM);
    }).method_47324());

    /**
     * Has no body. Calling it triggers class initialization, which registers MAIN.
     */
    public static void register() {
    }
}
