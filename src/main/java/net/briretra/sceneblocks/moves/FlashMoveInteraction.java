/*
 * Server-side Flash move. A player with a non-empty party, standing in a flash box that has not
 * yet been flashed, and whose Pokemon in the chosen slot knows Flash, marks that box as flashed,
 * gets a screen-flash event, loses Blindness, and sees one particle and hears a sound at their
 * position. Each failed check sends an action-bar message, except an empty slot, which returns
 * silently.
 */
package net.briretra.sceneblocks.moves;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.moves.Moves;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import net.briretra.sceneblocks.packet.custom.FlashScreenEventS2CPacket;
import net.briretra.sceneblocks.util.ActivePokemonUtil;
import net.briretra.sceneblocks.util.FlashBoxTracker;
import net.minecraft.class_1294;
import net.minecraft.class_2183;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class FlashMoveInteraction {

    public static void tryUseFlash(class_3222 player, int selectedSlot) {
        PlayerPartyStore ps = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (ps == null || ps.occupied() == 0) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.no_pokemon"), true);
            return;
        }

        // A null box means the player is not inside a tracked flash box, so Flash is not needed.
        String box = FlashBoxTracker.getCurrentBox(player);
        if (box == null) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.no_need_flash"), true);
            return;
        }
        // One use per box; the flag is set below once all checks pass.
        if (FlashBoxTracker.hasFlashed(player)) {
            player.method_7353(class_2561.method_43471("message.sceneblocks.already_flashed"), true);
            return;
        }

        Pokemon active = ActivePokemonUtil.getPokemonInSlot(player, selectedSlot);
        if (active == null) return;

        boolean knows = active.getMoveSet().getMoves().stream().anyMatch(m -> m.getTemplate().equals(Moves.INSTANCE.getByName("flash")));
        if (!knows) {
            player.method_7353(class_2561.method_43469("message.sceneblocks.not_know_flash", active.getDisplayName(true)), true);
            return;
        }

        // The Pokemon is never sent out here; if present and alive it only faces a point two
        // blocks ahead of the player along their view and cries.
        PokemonEntity pe = active.getEntity();
        if (pe != null && pe.method_5805()) {
            class_243 look = player.method_19538().method_1019(player.method_5828(1.0F).method_1021(2.0));
            pe.method_5702(class_2183.class_2184.field_9851, look);
            pe.method_5702(class_2183.class_2184.field_9853, look);
            pe.cry();
        }

        // Mark the box as flashed and trigger the screen flash
        FlashBoxTracker.setFlashed(player, true);
        FlashScreenEventS2CPacket.send(player, FlashScreenEventS2CPacket.EVENT_FLASH);

        // Remove Blindness when Flash is cast
        if (player.method_6059(class_1294.field_5919)) {
            player.method_6016(class_1294.field_5919);
        }

        class_3218 sw = player.method_51469();
        // One particle with zero spread and speed, 1.2 blocks above the player's feet; the sound
        // uses volume 1.6 and pitch 1.4.
        sw.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.2, player.method_23321(), 1, 0.0, 0.0, 0.0, 0.0);
        sw.method_8396(null, player.method_24515(), class_3417.field_26980, class_3419.field_15248, 1.6f, 1.4f);

        player.method_7353(class_2561.method_43469("message.sceneblocks.used_flash", active.getDisplayName(true)), true);
    }
}
