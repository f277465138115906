// Stand-in for Cobblemon's PokemonEntity: the living entity of a sent-out Pokémon.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;

import net.minecraft.class_1309;
import net.minecraft.class_1937;

public class PokemonEntity extends class_1309 {
    private final Pokemon pokemon;

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        super(world);
        this.pokemon = pokemon;
    }

    // The species cry, heard by the player.
    public void cry() {
        launcher.Log.line("sound cobblemon:pokemon." + pokemon.getSpeciesName() + ".cry");
    }
}
