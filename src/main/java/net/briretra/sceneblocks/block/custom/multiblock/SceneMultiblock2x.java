/*
 * Contract for a 2×2×2 block structure: find the anchor from any cell, list the anchor's cells,
 * test that the structure is complete, and place every part with the given update flags.
 */
package net.briretra.sceneblocks.block.custom.multiblock;

import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public interface SceneMultiblock2x {
    class_2338 getAnchorPos(class_2338 originPos, class_2680 originState);

    class_2338[] getFootprintFromAnchor(class_2338 anchor);

    boolean isCompleteAt(class_1937 world, class_2338 anchor);

    void placeStructure(class_1937 world, class_2338 anchor, int flags);
}
