/*
 * Creates the mod's two tree block items and registers them in the item registry under the
 * sceneblocks namespace. Each is a SmallTreeBlockItem that wraps a tree block from SBBlocks.
 * Registration runs in the static field initializers, in declaration order, when the class first
 * loads.
 */
package net.briretra.sceneblocks.item;

import net.briretra.sceneblocks.SceneBlocks;
import net.briretra.sceneblocks.block.SBBlocks;
import net.briretra.sceneblocks.item.custom.SmallTreeBlockItem;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class SBItems {
    private SBItems() {
    }

    /**
     * big_tree wraps SBBlocks.SMALL_TREE and small_tree wraps SBBlocks.SMALL_TREE_SHORT. Reading
     * SBBlocks here initializes that class first, so its blocks are set before these items are
     * built.
     */
    public static final class_1792 BIG_TREE_ITEM = registerItem("big_tree", new SmallTreeBlockItem(SBBlocks.SMALL_TREE, new class_1792.class_1793()));

    public static final class_1792 SMALL_TREE_ITEM = registerItem("small_tree", new SmallTreeBlockItem(SBBlocks.SMALL_TREE_SHORT, new class_1792.class_1793()));

    /**
     * Returns the instance it registered, so each static field holds the registered item.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("sceneblocks", name), item);
    }

    /**
     * Only logs. Its real effect is loading the class, which ensures the field initializers above
     * have run.
     */
    public static void register() {
        SceneBlocks.LOGGER.info("Registering Items for {}", "sceneblocks");
    }
}
