// Stand-in for Cobblemon's InactivePokemonState: resting in storage, not out in the world.
package com.cobblemon.mod.common.pokemon.activestate;

public class InactivePokemonState extends PokemonState {
}
