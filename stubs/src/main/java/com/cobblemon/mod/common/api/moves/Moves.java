// Stand-in for Cobblemon's Moves registry: a small table of move templates by lower-case name.
package com.cobblemon.mod.common.api.moves;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Moves {
    public static final Moves INSTANCE = new Moves();

    private final Map<String, MoveTemplate> byName = new LinkedHashMap<>();

    private Moves() {
        for (String name : List.of("tackle", "cut", "flash", "rocksmash", "strength", "surf", "headbutt", "ember"))
            byName.put(name, new MoveTemplate(name));
    }

    // Null for an unknown move.
    public MoveTemplate getByName(String name) {
        return name == null ? null : byName.get(name.toLowerCase(Locale.ROOT));
    }
}
