package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import launcher.Game;
import net.briretra.sceneblocks.client.mist.MistClientBoxes;
import net.briretra.sceneblocks.client.mist.MistFogController;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 2 in play: entering a fog area ramps the client's mist up (HUD fill, fog pass, particles, box lines); leaving snaps it off. */
class FogTest {
    @TempDir
    Path world;


    private static final String BEGIN_OR_END = "payload S2C sceneblocks:mist_screen_event";

    @Test
    void fogRampsInsideAndSnapsOffOutside() throws Exception {
        Game game = Game.start(world, false);
        game.run("op 2");
        game.run("tp 10.5 0 10.5");
        game.run("/sceneblocks fog_area set f 0 0 0 5 5 5");
        game.run("tick 3");
        assertEquals(0f, MistFogController.getStrength());

        game.run("tp 2.5 1 2.5");
        // The server checks every second tick, so the begin event comes within two ticks.
        assertTrue(game.printed("tick 2").contains(BEGIN_OR_END));
        float last = MistFogController.getStrength();
        for (int i = 0; i < 5; i++) {
            game.run("tick");
            assertTrue(MistFogController.getStrength() > last);
            last = MistFogController.getStrength();
        }
        // Mid-ramp, the HUD fill and the terrain fog follow the strength; the sky pass only takes the tint.
        float s = last;
        float r = 1 + s * 0.1f * (0.9137f - 1), g = 1 + s * 0.1f * (0.9333f - 1), b = 1 + s * 0.1f * (0.9490f - 1);
        String colour = String.format(Locale.ROOT, "colour %.3f %.3f %.3f", r, g, b);
        List<String> frame = game.printed("frame");
        assertTrue(frame.contains(String.format("  drew fill 0,0 to 427,240 #%02XE9EEF2", (int) (s * 82))), frame::toString);
        assertTrue(frame.contains("  drew fog sky start 0.00 end 192.00 " + colour), frame::toString);
        assertTrue(frame.contains(String.format(Locale.ROOT, "  drew fog terrain start %.2f end %.2f ", 10 - 13 * s, 51.2f + (18 - 51.2f) * s) + colour), frame::toString);
        assertTrue(frame.contains("  drew box lines -2.5 -2.5 -2.5 to 3.5 3.5 3.5 colour E9EEF2 alpha 0.60"), frame::toString);
        // Mist particles are spawned in the client world inside the box (inset by 0.2).
        assertTrue(frame.stream().anyMatch(l -> l.matches("  drew particle \\S+ x\\d+ within 0\\.[2-9].* to 5\\.[0-8] \\d\\.\\d 5\\.[0-8]")), frame::toString);

        game.run("tick 60");
        frame = game.printed("frame");
        assertTrue(frame.contains("  drew fill 0,0 to 427,240 #52E9EEF2"), frame::toString);
        assertTrue(frame.contains("  drew fog terrain start -3.00 end 18.00 colour 0.991 0.993 0.995"), frame::toString);

        // Leaving: the end event, strength snaps to 0 and vanilla fog is back.
        game.run("tp 10.5 0 10.5");
        assertTrue(game.printed("tick 2").contains(BEGIN_OR_END));
        assertEquals(0f, MistFogController.getStrength());
        frame = game.printed("frame");
        assertTrue(frame.contains("  drew fog terrain start 172.80 end 192.00 colour 0.753 0.847 1.000"), frame::toString);
        assertTrue(frame.stream().noneMatch(l -> l.contains("fill") || l.contains("particle")), frame::toString);

        // Clearing every box ends the mist for a player tracked inside one.
        game.run("tp 2.5 1 2.5");
        game.run("tick 10");
        assertTrue(MistFogController.getStrength() > 0);
        game.run("/sceneblocks fog_area clear");
        assertTrue(game.printed("tick 2").contains(BEGIN_OR_END));
        assertEquals(0f, MistFogController.getStrength());
        assertTrue(MistClientBoxes.get().isEmpty());

        // Disconnecting clears the client's mist state.
        game.run("/sceneblocks fog_area set f 0 0 0 5 5 5");
        game.run("tick 10");
        assertTrue(MistFogController.getStrength() > 0);
        game.run("stop");
        assertEquals(0f, MistFogController.getStrength());
        assertTrue(MistClientBoxes.get().isEmpty());
    }
}
