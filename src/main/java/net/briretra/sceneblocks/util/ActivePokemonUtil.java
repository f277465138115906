/*
 * Lookups into a player's Cobblemon party. Each method fetches the party store from Cobblemon
 * storage and returns null when there is none; the two search methods scan slots from index 0 and
 * return the first match. getActiveOutPokemonEntity builds on getActiveOutPokemon to reach the
 * spawned entity.
 */
package net.briretra.sceneblocks.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.ActivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import net.minecraft.class_3222;

public class ActivePokemonUtil {
    public static Pokemon getActiveOutPokemon(class_3222 player) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore == null) return null;

        // Empty slots are skipped; the lowest slot in SentOutState wins, or null when none is out.
        for (int i = 0; i < partyStore.size(); i++) {
            Pokemon pokemon = partyStore.get(i);
            if (pokemon != null && pokemon.getState() instanceof SentOutState) {
                return pokemon;
            }
        }
        return null;
    }

    public static PokemonEntity getActiveOutPokemonEntity(class_3222 player) {
        Pokemon activePokemon = getActiveOutPokemon(player);
        // The state is tested again to bind it as SentOutState, which is how the entity is
        // reached.
        if (activePokemon != null && activePokemon.getState() instanceof SentOutState sentOutState) {
            return sentOutState.getEntity();
        }
        return null;
    }

    public static Pokemon getSelectedPokemon(class_3222 player) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore == null) return null;

        // Same scan, but matches the broader ActivePokemonState test instead of SentOutState.
        for (int i = 0; i < partyStore.size(); i++) {
            Pokemon pokemon = partyStore.get(i);
            if (pokemon != null && pokemon.getState() instanceof ActivePokemonState) {
                return pokemon;
            }
        }
        return null;
    }

    public static Pokemon getPokemonInSlot(class_3222 player, int slot) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore == null) return null;
        // The slot index goes to the store unchanged, so the store's own handling decides the
        // result for any index.
        return partyStore.get(slot);
    }
}
