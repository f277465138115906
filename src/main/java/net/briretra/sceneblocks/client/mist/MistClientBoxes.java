/*
 * Keeps the current list of mist boxes as a volatile, read-only snapshot. set copies the input
 * into an unmodifiable list, while null or empty input and clear store the shared empty list. get
 * returns whichever snapshot was stored last, and later changes to the caller's list never reach
 * it.
 */
package net.briretra.sceneblocks.client.mist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class MistClientBoxes {
    @Environment(EnvType.CLIENT)
    public record Box(String name, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {}

    private static volatile List<Box> boxes = Collections.emptyList();

    private MistClientBoxes() {}

    public static void set(List<Box> newBoxes) {
        if (newBoxes == null || newBoxes.isEmpty()) {
            boxes = Collections.emptyList();
        } else {
            boxes = Collections.unmodifiableList(new ArrayList<>(newBoxes));
        }
    }

    public static List<Box> get() {
        return boxes;
    }

    public static void clear() {
        boxes = Collections.emptyList();
    }
}
