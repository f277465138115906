// Stand-in for Minecraft 1.21.1 PlayerManager (class_3324): the online players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 getPlayer(String name) {
        // Case matters here; Minecraft's getPlayer by name compares names ignoring case.
        for (class_3222 p : players) if (p.getName().equals(name)) return p;
        return null;
    }
}
