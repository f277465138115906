// Stand-in for Cobblemon's ActivePokemonState: out in the world, with an entity.
package com.cobblemon.mod.common.pokemon.activestate;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

public abstract class ActivePokemonState extends PokemonState {
    public abstract PokemonEntity getEntity();
}
