/*
 * Moves living, non-spectator entities out of a box-shaped region on a server world. Each entity
 * still overlapping the region tries a fixed list of offsets from its position and moves to the
 * first spot where its shifted bounding box clears the region and hits nothing. If none fits, it
 * tries lifting the entity 1 to 4 blocks. An entity with no free spot is left where it is.
 */
package net.briretra.sceneblocks.util;

import java.util.List;

import net.minecraft.class_1309;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public final class EntityPushOutUtil {
    private EntityPushOutUtil() {}

    public static void pushOutOfVolume(class_3218 world, class_238 volume, class_2350 preferredDir) {
        List<class_1309> entities = world.method_8390(
                class_1309.class,
                volume,
                entity -> entity.method_5805() && !entity.method_7325()
        );
        if (entities.isEmpty()) {
            return;
        }

        // With a direction, dir is its unit vector; with none, dir is zero and unused because the
        // fixed list below applies.
        class_243 dir = (preferredDir == null) ? class_243.field_1353 : class_243.method_24954(preferredDir.method_10163());
        class_243[] offsets;
        if (preferredDir != null) {
            // Candidates in order: 1.1 and 1.6 blocks along the direction, each also one block up,
            // then 1.1 to the opposite side, then straight up 1.2 and 2.2. For a direction of (1,
            // 0, 0), the first try is (1.1, 0, 0).
            offsets = new class_243[]{
                    dir.method_1021(1.1),
                    dir.method_1021(1.1).method_1031(0, 1.0, 0),
                    dir.method_1021(1.6),
                    dir.method_1021(1.6).method_1031(0, 1.0, 0),
                    dir.method_1021(-1.1),
                    dir.method_1021(-1.1).method_1031(0, 1.0, 0),
                    new class_243(0, 1.2, 0),
                    new class_243(0, 2.2, 0)
            };
        } else {
            // Without a direction: up first, then the four horizontal sides at 1.2, then two
            // raised diagonal spots.
            offsets = new class_243[]{
                    new class_243(0, 1.2, 0),
                    new class_243(0, 2.2, 0),
                    new class_243(1.2, 0, 0),
                    new class_243(-1.2, 0, 0),
                    new class_243(0, 0, 1.2),
                    new class_243(0, 0, -1.2),
                    new class_243(1.2, 1, 0),
                    new class_243(0, 1, 1.2)
            };
        }

        for (class_1309 e : entities) {
            tryMoveEntity(world, e, volume, offsets);
        }
    }

    private static void tryMoveEntity(class_3218 world, class_1309 e, class_238 forbidden, class_243[] offsets) {
        class_238 bb = e.method_5829();
        // An entity that no longer intersects the region, e.g. one already moved, is left alone.
        if (!bb.method_994(forbidden)) {
            return;
        }

        class_243 base = e.method_19538();
        for (class_243 off : offsets) {
            class_243 cand = base.method_1019(off);
            // Shifts the box by the same delta as the position, so the test box matches where the
            // entity would stand.
            class_238 candBox = bb.method_989(cand.field_1352 - base.field_1352, cand.field_1351 - base.field_1351, cand.field_1350 - base.field_1350);
            if (candBox.method_994(forbidden)) {
                continue;
            }
            // Accepted only when the world reports no collision for the entity in the candidate
            // box; the first such candidate wins.
            if (world.method_8587(e, candBox)) {
                e.method_5859(cand.field_1352, cand.field_1351, cand.field_1350);
                return;
            }
        }

        // Fall back to lifting the entity straight up
        for (int dy = 1; dy <= 4; dy++) {
            // Whole-block steps; a lift that still overlaps the region is skipped, so a tall
            // region may use up all four steps.
            class_243 cand = base.method_1031(0, dy, 0);
            class_238 candBox = bb.method_989(0, dy, 0);
            if (candBox.method_994(forbidden)) {
                continue;
            }
            if (world.method_8587(e, candBox)) {
                e.method_5859(cand.field_1352, cand.field_1351, cand.field_1350);
                return;
            }
        }
    }
}
