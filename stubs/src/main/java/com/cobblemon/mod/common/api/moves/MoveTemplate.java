// Stand-in for Cobblemon's MoveTemplate: the one shared description of a move (compared by identity).
package com.cobblemon.mod.common.api.moves;

public class MoveTemplate {
    private final String name;

    MoveTemplate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Move create() {
        return new Move(this);
    }

    @Override
    public String toString() {
        return name;
    }
}
