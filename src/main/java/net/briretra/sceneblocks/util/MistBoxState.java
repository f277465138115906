/*
 * Keeps a name-keyed map of axis-aligned block boxes in a saved-data object. get fetches it from
 * the server's method_30002 world by STATE_ID, creating it through TYPE's no-argument constructor
 * or rebuilding it with fromNbt. setBox, removeBox and clear are the only mutators, and each calls
 * method_80 only when the map actually changes. method_75 writes every box into a "boxes" list
 * using the same keys that fromNbt reads back.
 */
package net.briretra.sceneblocks.util;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_3218;
import net.minecraft.class_4284;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * Persistent storage for Mist Boxes, saved in the Overworld's persistent state.
 */
public class MistBoxState extends class_18 {
    public static final String STATE_ID = "sceneblocks_mist_boxes";
    public static final class_18.class_8645<MistBoxState> TYPE =
            new class_18.class_8645<>(MistBoxState::new, MistBoxState::fromNbt, class_4284.field_19212);

    /**
     * Bounds are inclusive on both ends, and setBox keeps min <= max on each axis, so a box from
     * (1,0,-3) to (5,4,2) contains both of those corners.
     */
    public record MistBox(String name, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        public boolean contains(class_2338 pos) {
            int x = pos.method_10263();
            int y = pos.method_10264();
            int z = pos.method_10260();
            return x >= minX && x <= maxX
                    && y >= minY && y <= maxY
                    && z >= minZ && z <= maxZ;
        }
    }

    private final Map<String, MistBox> boxes = new HashMap<>();

    public static MistBoxState get(MinecraftServer server) {
        class_3218 overworld = server.method_30002();
        return overworld.method_17983().method_17924(TYPE, STATE_ID);
    }

    /**
     * Read-only view over the live map values, so it reflects later changes and rejects add or
     * remove.
     */
    public Collection<MistBox> getBoxes() { return Collections.unmodifiableCollection(boxes.values()); }

    /**
     * Corners may arrive in any order and are sorted per axis, e.g. (5,0,-3) and (1,4,2) give min
     * (1,0,-3) and max (5,4,2); an existing box with the same name is replaced.
     */
    public void setBox(String name, int x1, int y1, int z1, int x2, int y2, int z2) {
        int minX = Math.min(x1, x2);
        int minY = Math.min(y1, y2);
        int minZ = Math.min(z1, z2);
        int maxX = Math.max(x1, x2);
        int maxY = Math.max(y1, y2);
        int maxZ = Math.max(z1, z2);
        boxes.put(name, new MistBox(name, minX, minY, minZ, maxX, maxY, maxZ));
        method_80();
    }

    public boolean removeBox(String name) {
        MistBox removed = boxes.remove(name);
        if (removed != null) method_80();
        return removed != null;
    }

    public void clear() { if (!boxes.isEmpty()) { boxes.clear(); method_80(); } }

    /**
     * Returns null when no box contains pos; where boxes overlap, which name comes back depends on
     * HashMap iteration order.
     */
    public String findContainingBox(class_2338 pos) {
        for (MistBox box : boxes.values()) {
            if (box.contains(pos)) return box.name();
        }
        return null;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (MistBox box : boxes.values()) {
            class_2487 b = new class_2487();
            b.method_10582("name", box.name());
            b.method_10569("minX", box.minX());
            b.method_10569("minY", box.minY());
            b.method_10569("minZ", box.minZ());
            b.method_10569("maxX", box.maxX());
            b.method_10569("maxY", box.maxY());
            b.method_10569("maxZ", box.maxZ());
            list.add(b);
        }
        nbt.method_10566("boxes", list);
        return nbt;
    }

    /**
     * Bounds are stored as read, without re-sorting, relying on setBox having ordered them before
     * method_75 wrote them.
     */
    public static MistBoxState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        MistBoxState state = new MistBoxState();
        class_2499 list = nbt.method_10554("boxes", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 b = list.method_10602(i);
            String name = b.method_10558("name");
            int minX = b.method_10550("minX");
            int minY = b.method_10550("minY");
            int minZ = b.method_10550("minZ");
            int maxX = b.method_10550("maxX");
            int maxY = b.method_10550("maxY");
            int maxZ = b.method_10550("maxZ");
            state.boxes.put(name, new MistBox(name, minX, minY, minZ, maxX, maxY, maxZ));
        }
        return state;
    }
}
