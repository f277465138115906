package net.briretra.sceneblocks.util;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2488;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_5321;

public final class UnderBlockPreserver {
    private UnderBlockPreserver() {}

    /**
     * Keyed by the world's registry key, then by the packed long of the position. An entry leaves
     * only through a restore call.
     */
    private static final Map<class_5321<class_1937>, Map<Long, class_2680>> PRESERVED =
            new HashMap<>();

    private static Map<Long, class_2680> map(class_3218 world) {
        return PRESERVED.computeIfAbsent(world.method_27983(), k -> new HashMap<>());
    }

    public static boolean isSnowLayersPassable(class_2680 state) {
        if (state == null) return false;
        if (!state.method_27852(class_2246.field_10477)) return false;
        try {
            int layers = state.method_11654(class_2488.field_11518);
            // Only thin snow is a valid capture/restore layer.
            return layers < 8;
        } catch (Exception ignored) {
            // If the state can't be read, treat the snow as passable.
            return true;
        }
    }

    /** Capture current block state at pos (only one capture per pos; keeps the first). */
    public static void capture(class_3218 world, class_2338 pos) {
        if (world == null || pos == null) return;
        Map<Long, class_2680> m = map(world);
        // putIfAbsent keeps the first capture, so later calls cannot overwrite the original state
        // with a changed one.
        m.putIfAbsent(pos.method_10063(), world.method_8320(pos));
    }

    /** Restore captured state, or set air if none captured. */
    public static void restoreOrAir(class_3218 world, class_2338 pos) {
        if (world == null || pos == null) return;
        Map<Long, class_2680> m = map(world);
        // The entry is removed, so each capture is restored only once. A second call finds nothing
        // and sets air.
        class_2680 st = m.remove(pos.method_10063());
        if (st != null) {
            // Put the original block back.
            world.method_8652(pos, st, 3);
            return;
        }
        world.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    /** Restore captured state if exists (otherwise leave as-is). */
    public static void restoreIfCaptured(class_3218 world, class_2338 pos) {
        if (world == null || pos == null) return;
        Map<Long, class_2680> m = map(world);
        class_2680 st = m.remove(pos.method_10063());
        if (st != null) {
            world.method_8652(pos, st, 3);
        }
    }
}
