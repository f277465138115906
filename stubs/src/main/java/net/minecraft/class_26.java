// Stand-in for Minecraft 1.21.1 PersistentStateManager (class_26): loads states from the world folder, saves dirty ones.
package net.minecraft;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_26 {
    private final Path dir;
    private final Map<String, class_18> loaded = new LinkedHashMap<>();

    public class_26(Path dir) { this.dir = dir; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        class_18 state = loaded.get(id);
        if (state == null) {
            Path file = dir.resolve(id + ".dat");
            // Reads the stored data compound as it is; Minecraft first updates it with the type's
            // data fixer.
            state = Files.exists(file)
                    ? type.deserializer().apply(class_2487.read(file).method_10562("data"), class_7225.class_7874.LOOKUP)
                    : type.constructor().get();
            loaded.put(id, state);
        }
        return (T) state;
    }

    public void save() {
        for (Map.Entry<String, class_18> e : loaded.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            class_2487 root = new class_2487();
            // Minecraft also stores the data version next to data in this root.
            root.method_10566("data", e.getValue().method_75(new class_2487(), class_7225.class_7874.LOOKUP));
            class_2487.write(root, dir.resolve(e.getKey() + ".dat"));
            e.getValue().setDirty(false);
        }
    }
}
