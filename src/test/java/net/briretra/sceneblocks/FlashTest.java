package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import launcher.Game;
import net.briretra.sceneblocks.client.flash.FlashClientState;
import net.minecraft.class_1294;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 3 in play: a flash area fades to black and blinds; the Flash move clears it once. */
class FlashTest {
    @TempDir
    Path world;


    private static final String EVENT = "payload S2C sceneblocks:flash_screen_event";
    private static final String BLIND = "effect added minecraft:blindness to Player";

    /** A started game with the player standing in a fresh flash area 0 0 0 .. 5 5 5, blinded. */
    private static Game blindedInArea(Path world) throws Exception {
        Game game = Game.start(world, false);
        game.run("op 2");
        game.run("tp 10.5 0 10.5");
        game.run("/sceneblocks flash_area set d 0 0 0 5 5 5");
        game.run("tick");
        game.run("tp 2.5 1 2.5");
        assertEquals(List.of(EVENT), game.printed("tick"));
        assertTrue(FlashClientState.isInFlashBox());
        // Blindness comes 8 ticks after the enter tick, and is then kept on.
        assertFalse(game.printed("tick 7").contains(BLIND));
        assertEquals(List.of(BLIND), game.printed("tick"));
        assertTrue(game.player.method_6059(class_1294.field_5919));
        return game;
    }

    @Test
    void flashAreaBlindsAndFlashMoveLightsIt() throws Exception {
        Game game = blindedInArea(world);
        List<String> frame = game.printed("frame");
        assertTrue(frame.stream().anyMatch(l -> l.matches("  drew fill 0,0 to 427,240 #[0-9A-F]{2}000000")), frame::toString);
        // The client's player is blind too: vanilla's blindness fog.
        assertTrue(frame.contains("  drew fog terrain start 1.25 end 5.00 colour 0.000 0.000 0.000"), frame::toString);
        game.run("tick 40");
        assertTrue(game.printed("frame").contains("  drew fill 0,0 to 427,240 #B7000000"));

        game.run("party 0 cut,flash");
        game.run("select 0");
        game.run("look");
        game.run("key usekeymove");
        List<String> lines = game.printed("tick 2");
        assertTrue(lines.containsAll(List.of("payload C2S sceneblocks:use_key_move", EVENT,
                "effect removed minecraft:blindness from Player", "[action bar] Pokemon0 used Flash!")), lines::toString);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("particle minecraft:flash x1 at 2.5 2.2 2.5")), lines::toString);
        assertTrue(lines.stream().anyMatch(l -> l.startsWith("sound ")), lines::toString);
        // Blindness stays off in the flashed box, and the black fades back out.
        assertFalse(game.printed("tick 40").contains(BLIND));
        assertFalse(game.player.method_6059(class_1294.field_5919));
        assertTrue(game.printed("frame").stream().noneMatch(l -> l.contains("fill")));

        game.run("key usekeymove");
        assertTrue(game.printed("tick 2").contains("[action bar] This area is already lit up."));
    }

    @Test
    void flashMoveRefusals() throws Exception {
        Game game = blindedInArea(world);
        game.run("party 0");
        game.run("look");
        game.run("key usekeymove");
        assertTrue(game.printed("tick 2").contains("[action bar] You have no Pokémon to use a move."));
        game.run("party 0 cut");
        game.run("select 0");
        game.run("key usekeymove");
        assertTrue(game.printed("tick 2").contains("[action bar] Pokemon0 doesn't know Flash."));
        assertTrue(game.player.method_6059(class_1294.field_5919));

        // Leaving takes blindness off and fades back; outside a box with nothing targeted the client refuses itself.
        game.run("tp 10.5 0 10.5");
        List<String> lines = game.printed("tick");
        assertTrue(lines.containsAll(List.of(EVENT, "effect removed minecraft:blindness from Player")), lines::toString);
        assertFalse(FlashClientState.isInFlashBox());
        game.run("party 0 flash");
        game.run("key usekeymove");
        assertEquals(List.of("[action bar] There is nothing here to use a move on."), game.printed("tick 2"));
    }
}
