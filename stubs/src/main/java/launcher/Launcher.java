// Stand-in host (what Fabric Loader and Minecraft do for this mod, and no more): reads fabric.mod.json, calls the
// entrypoints, applies the mixin config, runs one integrated server with one overworld and one player, and one client;
// then takes the player's actions as text lines on standard input (see README).
package launcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        Path world = Path.of("run/world");
        boolean datagen = false;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--world")) world = Path.of(args[++i]);
            else if (args[i].equals("--datagen")) datagen = true;
        }
        Game game = Game.start(world, datagen);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                game.run(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
            if (game.stopped) break;
        }
        if (!game.stopped) game.run("stop");
    }

    /** The entrypoints of one kind in fabric.mod.json, each class made once through its no-argument constructor. */
    @SuppressWarnings("unchecked")
    static List<Object> entrypoints(String kind) throws Exception {
        Map<String, Object> entrypoints = (Map<String, Object>) modJson().get("entrypoints");
        List<Object> out = new ArrayList<>();
        for (String name : (List<String>) entrypoints.getOrDefault(kind, List.of()))
            out.add(Class.forName(name).getConstructor().newInstance());
        return out;
    }

    @SuppressWarnings("unchecked")
    static List<String> mixinConfigs() throws Exception {
        return (List<String>) modJson().getOrDefault("mixins", List.of());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> modJson() throws Exception {
        return (Map<String, Object>) Json.resource("fabric.mod.json");
    }
}
