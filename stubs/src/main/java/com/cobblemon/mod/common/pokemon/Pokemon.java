// Stand-in for Cobblemon's Pokemon: a species with moves and a state (in the party, or sent out as an entity).
package com.cobblemon.mod.common.pokemon;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.activestate.ActivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.PokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_5250;

public class Pokemon {
    private final String species;
    private final MoveSet moveSet = new MoveSet();
    private PokemonState state = new InactivePokemonState();

    public Pokemon(String species) {
        this.species = species.toLowerCase(Locale.ROOT);
    }

    public String getSpeciesName() {
        return species;
    }

    // The species name, capitalised ("pikachu" -> "Pikachu").
    public class_5250 getDisplayName(boolean showTitle) {
        return class_2561.method_43470(Character.toUpperCase(species.charAt(0)) + species.substring(1));
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public PokemonState getState() {
        return state;
    }

    // The sent-out entity, or null while in the party.
    public PokemonEntity getEntity() {
        return state instanceof ActivePokemonState active ? active.getEntity() : null;
    }

    // Spawns the Pokémon at position (mutation applied first), marks it sent out and cries if asked.
    public CompletableFuture<PokemonEntity> sendOutWithAnimation(class_1309 source, class_3218 level, class_243 position,
            UUID battleId, boolean doCry, Object illusion, Function1<PokemonEntity, Unit> mutation) {
        PokemonEntity entity = new PokemonEntity(level, this);
        entity.setPosition(position.field_1352, position.field_1351, position.field_1350);
        if (mutation != null) mutation.invoke(entity);
        level.spawnEntity(entity);
        state = new SentOutState(entity);
        launcher.Log.line(String.format(Locale.ROOT, "sent out %s at %.2f %.2f %.2f",
                getDisplayName(false).getString(), position.field_1352, position.field_1351, position.field_1350));
        if (doCry) entity.cry();
        return CompletableFuture.completedFuture(entity);
    }
}
