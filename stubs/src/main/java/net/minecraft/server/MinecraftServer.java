// Stand-in for Minecraft 1.21.1 MinecraftServer: one overworld, its players, commands, queued tasks, and saving
// the world (block states, block entities, persistent states) to its folder.
package net.minecraft.server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

public class MinecraftServer extends net.minecraft.class_1255 {
    private final Path worldDir;
    private final class_3218 overworld;
    private final class_3324 playerManager = new class_3324();
    private final class_2170 commandManager = new class_2170();
    private int ticks;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.overworld = new class_3218(this);
    }

    public Path getWorldDir() { return worldDir; }
    public class_3218 method_30002() { return overworld; }
    public class_3324 method_3760() { return playerManager; }
    public class_2170 method_3734() { return commandManager; }
    public class_2168 method_3739() { return new class_2168(this, null, 4, false); }
    public int getTicks() { return ticks; }
    public void tickCount() { ticks++; }

    /** Writes the blocks with their block entities and the dirty persistent states into the world folder. */
    public void save() {
        // Minecraft stores chunks in region files; this stub writes every block into one NBT list
        // in blocks.dat, each entry holding the packed position, the state and any block entity's
        // data.
        class_2499 list = new class_2499();
        for (Map.Entry<Long, class_2680> e : overworld.allBlocks().entrySet()) {
            class_2338 pos = class_2338.method_10092(e.getKey());
            class_2487 entry = new class_2487();
            entry.method_10544("pos", e.getKey());
            entry.method_10566("state", class_2512.method_10686(e.getValue()));
            class_2586 be = overworld.method_8321(pos);
            if (be != null) entry.method_10566("be", be.method_38244(class_7225.class_7874.LOOKUP));
            list.add(entry);
        }
        class_2487 root = new class_2487();
        root.method_10566("blocks", list);
        class_2487.write(root, worldDir.resolve("blocks.dat"));
        overworld.method_17983().save();
    }

    /** Reads back what save() wrote, as chunks being loaded: no block updates, block entities read from NBT. */
    public void load() {
        // A real server reads chunks from region files as they are needed, while this reads every
        // saved block at once.
        Path file = worldDir.resolve("blocks.dat");
        if (!Files.exists(file)) return;
        class_2499 list = class_2487.read(file).method_10554("blocks", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2338 pos = class_2338.method_10092(entry.method_10537("pos"));
            overworld.setStateQuietly(pos, class_2512.method_10681(class_7225.class_7874.LOOKUP.method_46762(class_7924.field_41254), entry.method_10562("state")));
            class_2586 be = overworld.method_8321(pos);
            if (be != null && entry.method_10545("be")) be.read(entry.method_10562("be"), class_7225.class_7874.LOOKUP);
        }
        overworld.takeChanged();
    }
}
