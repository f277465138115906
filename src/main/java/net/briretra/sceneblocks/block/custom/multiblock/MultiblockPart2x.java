/*
 * The eight cells of a 2×2×2 structure, each given as an offset from the anchor, which is the
 * corner with the smallest x, y and z. offsetFromAnchor adds a part's offset and anchorFromPartPos
 * subtracts it, so each undoes the other.
 */
package net.briretra.sceneblocks.block.custom.multiblock;

import net.minecraft.class_2338;
import net.minecraft.class_3542;

public enum MultiblockPart2x implements class_3542 {
    // Offsets relativos ao ANCHOR (0,0,0)
    ANCHOR(0, 0, 0),

    // camada baixo (y = 0)
    EAST(1, 0, 0),
    SOUTH(0, 0, 1),
    SOUTH_EAST(1, 0, 1),

    // camada de cima (y = 1)
    UP(0, 1, 0),
    UP_EAST(1, 1, 0),
    UP_SOUTH(0, 1, 1),
    UP_SOUTH_EAST(1, 1, 1);

    private final int ox, oy, oz;

    MultiblockPart2x(int ox, int oy, int oz) {
        this.ox = ox;
        this.oy = oy;
        this.oz = oz;
    }

    public class_2338 offsetFromAnchor(class_2338 anchor) {
        return anchor.method_10069(ox, oy, oz);
    }

    public class_2338 anchorFromPartPos(class_2338 partPos) {
        // For example, UP_SOUTH_EAST at (10, 65, 20) gives the anchor (9, 64, 19).
        return partPos.method_10069(-ox, -oy, -oz);
    }

    @Override
    public String method_15434() {
        return name().toLowerCase();
    }
}
