// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots.
package com.cobblemon.mod.common.api.storage.party;

import java.util.Arrays;
import java.util.Objects;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PlayerPartyStore {
    private final Pokemon[] slots = new Pokemon[6];

    // Null for an empty or out-of-range slot.
    public Pokemon get(int position) {
        return position >= 0 && position < slots.length ? slots[position] : null;
    }

    public void set(int position, Pokemon pokemon) {
        Objects.checkIndex(position, slots.length);
        slots[position] = pokemon;
    }

    public int size() {
        return slots.length;
    }

    public int occupied() {
        return (int) Arrays.stream(slots).filter(Objects::nonNull).count();
    }
}
