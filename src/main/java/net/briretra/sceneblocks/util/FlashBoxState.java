/*
 * Persistent registry of named, axis-aligned block regions, held in the overworld's saved-state
 * storage. Boxes are keyed by name with corners normalised on insert. Each method that changes the
 * map marks the state dirty so it gets written out. method_75 and fromNbt round-trip the boxes as
 * a list of compounds under the key "boxes". FlashBoxTracker asks it each server tick which box
 * contains each player.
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

public class FlashBoxState extends class_18 {
    public static final String STATE_ID = "sceneblocks_flash_boxes";
    public static final class_18.class_8645<FlashBoxState> TYPE = new class_18.class_8645<>(
            FlashBoxState::new,
            FlashBoxState::fromNbt,
            class_4284.field_19212
    );

    /**
     * Both corners are inclusive, so a box with min equal to max on every axis covers exactly one
     * block.
     */
    public record FlashBox(String name, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        public boolean contains(class_2338 pos) {
            int x = pos.method_10263();
            int y = pos.method_10264();
            int z = pos.method_10260();
            return x >= minX && x <= maxX
                    && y >= minY && y <= maxY
                    && z >= minZ && z <= maxZ;
        }
    }

    /**
     * Keyed by name, so setting an existing name replaces its box.
     */
    private final Map<String, FlashBox> boxes = new HashMap<>();

    public static FlashBoxState get(MinecraftServer server) {
        // Stored on the overworld whatever dimension a caller is in, and findContainingBox matches
        // coordinates only.
        class_3218 overworld = server.method_30002();
        return overworld
                .method_17983()
                .method_17924(TYPE, STATE_ID);
    }

    public Collection<FlashBox> getBoxes() {
        // Read-only view backed by the map: it reflects later changes, and must not be iterated
        // while boxes are being changed.
        return Collections.unmodifiableCollection(boxes.values());
    }

    public FlashBox getBox(String name) {
        return boxes.get(name);
    }

    public void setBox(String name, int x1, int y1, int z1, int x2, int y2, int z2) {
        // Corners may come in any order: (5, 10, 2) and (1, 3, 8) give min (1, 3, 2) and max (5,
        // 10, 8).
        int minX = Math.min(x1, x2);
        int minY = Math.min(y1, y2);
        int minZ = Math.min(z1, z2);

        int maxX = Math.max(x1, x2);
        int maxY = Math.max(y1, y2);
        int maxZ = Math.max(z1, z2);

        boxes.put(name, new FlashBox(name, minX, minY, minZ, maxX, maxY, maxZ));
        // Marks the state dirty so the change is saved.
        method_80();
    }

    public boolean removeBox(String name) {
        FlashBox removed = boxes.remove(name);
        // Marks dirty only when a box was actually removed.
        if (removed != null) {
            method_80();
        }
        return removed != null;
    }

    public void clear() {
        // Clearing an already empty set leaves the state clean.
        if (!boxes.isEmpty()) {
            boxes.clear();
            method_80();
        }
    }

    public String findContainingBox(class_2338 pos) {
        // HashMap order is unspecified, so where boxes overlap, which name is returned is not set
        // by insertion order.
        for (FlashBox box : boxes.values()) {
            if (box.contains(pos)) {
                return box.name();
            }
        }
        return null;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        // Each box becomes a compound holding its name and six corner ints.
        class_2499 list = new class_2499();
        for (FlashBox box : boxes.values()) {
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

    public static FlashBoxState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        // Loads straight into the map, bypassing setBox, so corners are kept as stored and the
        // loaded state is not dirty.
        FlashBoxState state = new FlashBoxState();

        // 10 is the compound tag type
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
            // A name repeated in the list keeps its last entry.
            state.boxes.put(name, new FlashBox(name, minX, minY, minZ, maxX, maxY, maxZ));
        }

        return state;
    }
}
