/*
 * Drives /sceneblocks through a scripted game. One test walks the fog area, flash area and
 * StrengthCanDamageMobs subcommands, checking chat feedback, errors and the mist_boxes_sync
 * payload against the client's MistClientBoxes. The other sets each kind, stops, clears the client
 * boxes and restarts on the same world to show the saved state and the join-time sync.
 */
package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import launcher.Game;
import net.briretra.sceneblocks.client.mist.MistClientBoxes;
import net.minecraft.class_2168;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 2, 3, 4 (commands): /sceneblocks typed by the player, its feedback, the sync and the saved state. */
class CommandsTest {
    @TempDir
    Path world;


    @Test
    void commandsNeedAdminAndReport() throws Exception {
        Game game = Game.start(world, false);
        // Before op the player gets the generic unknown-command error, not a permission message.
        assertEquals(List.of("[error] Unknown or incomplete command"), game.printed("/sceneblocks fog_area set a 5 0 5 1 3 1"));
        assertEquals(List.of("[error] Unknown or incomplete command"), game.printed("/sceneblocks StrengthCanDamageMobs"));

        game.run("op 2");
        // Corners in any order are stored as min and max; each change is sent to the player's client.
        assertEquals(List.of("payload S2C sceneblocks:mist_boxes_sync", "[chat] Fog area 'a' set."),
                game.printed("/sceneblocks fog_area set a 5 0 5 1 3 1"));
        game.run("/sceneblocks fog_area set b 10 10 10 12 12 12");
        assertEquals(List.of("[chat] Fog areas (2):", "[chat] - a: from 1, 0, 1 to 5, 3, 5", "[chat] - b: from 10, 10, 10 to 12, 12, 12"),
                game.printed("/sceneblocks fog_area list"));
        // Two syncs have arrived, so the client holds both boxes.
        assertEquals(2, MistClientBoxes.get().size());
        assertEquals(List.of("[chat] Fog area 'b' removed.", "payload S2C sceneblocks:mist_boxes_sync"),
                game.printed("/sceneblocks fog_area remove b"));
        // The client box carries the name and the normalised corners: 5 0 5 and 1 3 1 become min
        // 1,0,1 and max 5,3,5.
        assertEquals(List.of(new MistClientBoxes.Box("a", 1, 0, 1, 5, 3, 5)), MistClientBoxes.get());
        assertEquals(List.of("[error] No fog area named 'b'."), game.printed("/sceneblocks fog_area remove b"));
        // Run directly with a level-2 source, the failed removal returns 0 as its result.
        assertEquals(0, game.server.method_3734().executeCommand(new class_2168(game.server, game.player, 2, false), "sceneblocks fog_area remove b"));
        assertEquals(List.of("payload S2C sceneblocks:mist_boxes_sync", "[chat] All fog areas cleared."), game.printed("/sceneblocks fog_area clear"));
        assertEquals(List.of("[chat] Fog areas (0):"), game.printed("/sceneblocks fog_area list"));
        assertTrue(MistClientBoxes.get().isEmpty());
        // With no boxes the client frame draws no box lines.
        assertTrue(game.printed("frame").stream().noneMatch(l -> l.contains("box lines")));

        // Flash areas: same commands, nothing sent to the client.
        assertEquals(List.of("[chat] Flash area 'f' set."), game.printed("/sceneblocks flash_area set f 2 2 2 0 0 0"));
        // Corners 2 2 2 and 0 0 0 are stored as min 0,0,0 and max 2,2,2, as with fog areas.
        assertEquals(List.of("[chat] Flash areas (1):", "[chat] - f: from 0, 0, 0 to 2, 2, 2"), game.printed("/sceneblocks flash_area list"));
        assertEquals(List.of("[error] No flash area named 'g'."), game.printed("/sceneblocks flash_area remove g"));
        assertEquals(List.of("[chat] Flash area 'f' removed."), game.printed("/sceneblocks flash_area remove f"));
        assertEquals(List.of("[chat] All flash areas cleared."), game.printed("/sceneblocks flash_area clear"));

        assertEquals(List.of("[chat] Strength can damage mobs: false"), game.printed("/sceneblocks StrengthCanDamageMobs"));
        assertEquals(List.of("[chat] Strength can damage mobs set to true."), game.printed("/sceneblocks StrengthCanDamageMobs true"));
        assertEquals(List.of("[chat] Strength can damage mobs: true"), game.printed("/sceneblocks StrengthCanDamageMobs"));
        // A value other than true or false is rejected with an error line.
        assertTrue(game.printed("/sceneblocks StrengthCanDamageMobs maybe").get(0).startsWith("[error]"));
    }

    @Test
    void boxesAndFlagSurviveRestart() throws Exception {
        Game game = Game.start(world, false);
        game.run("op 2");
        game.run("/sceneblocks fog_area set a 5 0 5 1 3 1");
        game.run("/sceneblocks flash_area set f 0 0 0 2 2 2");
        game.run("/sceneblocks StrengthCanDamageMobs true");
        game.run("stop");

        // Emptying the client boxes before restart means the list checked next can only come from
        // the join-time sync.
        MistClientBoxes.clear();
        game = Game.start(world, false);
        // The joining player gets the loaded list once, and the frame draws it (inclusive max + 1, camera-relative).
        assertEquals(List.of(new MistClientBoxes.Box("a", 1, 0, 1, 5, 3, 5)), MistClientBoxes.get());
        List<String> frame = game.printed("frame");
        // Box 1,0,1..5,3,5 becomes 1,0,1..6,4,6; minus the camera at 0.5,1.5,0.5 this gives
        // 0.5,-1.5,0.5 to 5.5,2.5,5.5.
        assertTrue(frame.stream().anyMatch(l -> l.startsWith("  drew box lines 0.5 -1.5 0.5 to 5.5 2.5 5.5 colour E9EEF2")), frame::toString);
        // Op is granted again in the new session before the admin-only list commands.
        game.run("op 2");
        assertEquals(List.of("[chat] Fog areas (1):", "[chat] - a: from 1, 0, 1 to 5, 3, 5"), game.printed("/sceneblocks fog_area list"));
        assertEquals(List.of("[chat] Flash areas (1):", "[chat] - f: from 0, 0, 0 to 2, 2, 2"), game.printed("/sceneblocks flash_area list"));
        assertEquals(List.of("[chat] Strength can damage mobs: true"), game.printed("/sceneblocks StrengthCanDamageMobs"));
    }
}
