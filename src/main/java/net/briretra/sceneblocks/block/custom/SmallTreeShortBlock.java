/*
 * Short variant of the tree multiblock: when a main part is placed on the server, it records its
 * own position in the block entity and fills only the block directly above with a side part, and
 * only if that spot is empty. The smaller fallback values keep the inherited cleanup scan to the
 * main's own column, two blocks tall.
 */
package net.briretra.sceneblocks.block.custom;

import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class SmallTreeShortBlock extends SmallTreeBlock {

    public SmallTreeShortBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    /**
     * With radius 0 and height 2, the fallback scan in cleanupFromMain checks only the main
     * position and the block above it.
     */
    @Override protected int fallbackRadiusXZ() { return 0; }
    @Override protected int fallbackHeightY() { return 2; }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        if (world.field_9236) return;
        if (state.method_11654(PART) != MultiblockPart.MAIN) return;

        class_2586 be = world.method_8321(pos);
        if (be instanceof SmallTreeBlockEntity main) {
            class_2350 facing = state.method_11654(FACING);
            main.addMultiblockPosition(pos);
            class_2338 top = pos.method_10084();
            // If the spot above is occupied, no side part is placed and the tree stays a single
            // block.
            if (!world.method_8320(top).method_26215()) return;
            class_2680 side = this.method_9564()
                    .method_11657(FACING, facing)
                    .method_11657(PART, MultiblockPart.SIDE)
                    .method_11657(PASSTHROUGH, false);
            world.method_8652(top, side, 3);
            main.addMultiblockPosition(top);
        }
    }
}
