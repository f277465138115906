// Stand-in for Cobblemon's PokemonState: where a Pokémon currently is.
package com.cobblemon.mod.common.pokemon.activestate;

public abstract class PokemonState {
}
