/*
 * Drives Cut, Rock Smash and Strength through the move key and checks the results from several
 * views at once: the server's block states, the client's invisibility set, the collision answer
 * for the player and for another entity, what a rendered frame draws, and the action-bar and
 * payload lines in the shared Log. Each test builds its scene with start and then counts ticks, so
 * every assertion depends on when in the tick count the move lands and when its effect runs out.
 * Because Log.lines is static and is cleared only at chosen points, assertions see every line
 * logged since the last clear.
 */
package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import launcher.Game;
import launcher.Log;
import net.briretra.sceneblocks.client.ClientInvisibility;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 5, 6, 7: Cut, Rock Smash and Strength through the move key, the C2S payload and the server's handler. */
class MovesTest {
    @TempDir
    Path world;

    /**
     * Text after "): " in a collide line when the player gets through but a plain entity does not.
     */
    private static final String PASSES = "player passes, other entity blocked";
    /**
     * Text after "): " in a collide line when neither the player nor a plain entity gets through.
     */
    private static final String BLOCKED = "player blocked, other entity blocked";

    /**
     * Setup actions go through run one at a time, and the log is cleared afterwards, so actionBar
     * and Log.lines checks in a test see only what the move produced, not the give and place
     * output.
     */
    private static Game start(Path world, String... actions) throws Exception {
        Game game = Game.start(world, false);
        for (String a : actions) game.run(a);
        Log.lines.clear();
        return game;
    }

    /** The collision answer at that position, for the player and for a plain entity. */
    private static String collide(Game game, String pos) {
        // The answer is taken from the last logged line, so nothing may log between the collide
        // command and this read.
        game.run("collide " + pos);
        String line = Log.lines.get(Log.lines.size() - 1);
        // Skips the three characters of "): " to keep only the answer, for example "player passes,
        // other entity blocked".
        return line.substring(line.indexOf("): ") + 3);
    }

    private static boolean invisible(Game game, int x, int y, int z) {
        // Invisibility is held on the client, so this reads the client world, not the server one.
        return ClientInvisibility.isInvisible(game.clientWorld, new class_2338(x, y, z));
    }

    private static String block(Game game, int x, int y, int z) {
        // Returns the full state string, properties included, such as
        // "sceneblocks:strength[facing=south]".
        return game.world.method_8320(new class_2338(x, y, z)).toString();
    }

    /** What one frame drew for block entities of that block at that position. */
    private static boolean drawn(Game game, String id, String at) {
        // The trailing space after the position keeps "1 0 3" from also matching a model drawn at
        // "1 0 30".
        return game.printed("frame").stream().anyMatch(l -> l.contains("geo/" + id + ".geo.json") && l.contains("at " + at + " "));
    }

    private static List<String> actionBar() {
        // Drops the 13 characters of "[action bar] ", keeping only the message text.
        return Log.lines.stream().filter(l -> l.startsWith("[action bar] ")).map(l -> l.substring(13)).toList();
    }

    @Test
    void cutMakesTheTreePassableAndInvisibleForTheUserUntilTheReset() throws Exception {
        Game game = start(world, "give minecraft:stone", "place 1 -1 3", "give sceneblocks:big_tree", "place 1 0 3 north",
                "party 0 cut", "select 0");
        // Looking at the stone under the tree: the client moves the hit to the nearest tree block.
        game.run("look 1 -1 3 up");
        game.run("key usekeymove");
        // 40 ticks after the key press the move has not landed yet (the tree still blocks), but
        // the payload has been sent and the Pokémon is already out.
        game.run("tick 40");
        assertEquals(BLOCKED, collide(game, "2 2 4"));
        assertTrue(Log.lines.contains("payload C2S sceneblocks:use_key_move"));
        assertTrue(Log.lines.contains("sent out Pokemon0 at 0.50 0.00 -1.50"));

        game.run("tick 2");
        // Two more ticks, 42 in all, and the move has been used.
        assertEquals(List.of("Pokemon0 used Cut!"), actionBar());
        // The user's client gets the invisibility, every online player the passability, for all 27 parts.
        assertEquals(27, Log.lines.stream().filter("payload S2C sceneblocks:invisible_tree"::equals).count());
        assertEquals(27, Log.lines.stream().filter("payload S2C sceneblocks:big_tree_passable_state"::equals).count());
        for (int x = 0; x <= 2; x++)
            for (int y = 0; y <= 2; y++)
                for (int z = 2; z <= 4; z++) {
                    assertEquals(PASSES, collide(game, x + " " + y + " " + z));
                    assertTrue(invisible(game, x, y, z));
                }
        // The server block keeps passthrough=false: passability comes from the payloads, not from
        // the block state.
        assertEquals("sceneblocks:big_tree[facing=south,part=main,passthrough=false]", block(game, 1, 0, 3));
        assertFalse(drawn(game, "big_tree", "1 0 3"));

        // 42 + 195 = 237 ticks after the key press the tree still lets the player through; at 247
        // it blocks again, so the reset falls between those two counts.
        game.run("tick 195");
        assertEquals(PASSES, collide(game, "1 0 3"));
        game.run("tick 10");
        assertEquals(BLOCKED, collide(game, "1 0 3"));
        assertEquals(BLOCKED, collide(game, "0 2 4"));
        assertFalse(invisible(game, 0, 2, 4));
        assertTrue(drawn(game, "big_tree", "1 0 3"));
    }

    @Test
    void rockSmashClearsTheRockThenTheWhole2xRockWithThePokemonAlreadyOut() throws Exception {
        Game game = start(world, "give sceneblocks:rocksmash", "place 1 0 3 north", "give sceneblocks:rocksmash_2x",
                "place -2 0 3 north", "party 0 rocksmash", "select 0");
        // This rock fills 1 0 3 and 1 1 3, so the lookup at the upper cell still finds it.
        game.run("look 1 1 3 north");
        game.run("key usekeymove");
        game.run("tick 42");
        assertEquals(List.of("Pokemon0 used Rock Smash!"), actionBar());
        for (int y = 0; y <= 1; y++) {
            assertEquals(PASSES, collide(game, "1 " + y + " 3"));
            assertTrue(invisible(game, 1, y, 3));
        }
        assertFalse(drawn(game, "rocksmash", "1 0 3"));

        // Already out: 20 ticks; a click on any part clears all eight.
        Log.lines.clear();
        game.run("look -1 1 4 north");
        game.run("key usekeymove");
        // With the Pokémon already out, 20 ticks are not enough and 22 are: the 2x rock still
        // blocks after 20.
        game.run("tick 20");
        assertEquals(BLOCKED, collide(game, "-2 0 3"));
        game.run("tick 2");
        assertFalse(Log.lines.stream().anyMatch(l -> l.startsWith("sent out")));
        assertEquals(List.of("Pokemon0 used Rock Smash!"), actionBar());
        for (int x = -2; x <= -1; x++)
            for (int y = 0; y <= 1; y++)
                for (int z = 3; z <= 4; z++) {
                    assertEquals(PASSES, collide(game, x + " " + y + " " + z));
                    assertTrue(invisible(game, x, y, z));
                }
        assertFalse(drawn(game, "rocksmash_2x", "-2 0 3"));

        // By this point the first rock has had 42 + 22 + 205 = 269 ticks and the 2x rock 227; both
        // block again and are drawn.
        game.run("tick 205");
        assertEquals(BLOCKED, collide(game, "-1 1 4"));
        assertEquals(BLOCKED, collide(game, "1 1 3"));
        assertFalse(invisible(game, -1, 1, 4));
        assertTrue(drawn(game, "rocksmash_2x", "-2 0 3"));
    }

    @Test
    void strengthPushesAwayFromThePlayerAndAnUnsupportedBoulderFalls() throws Exception {
        Game game = start(world, "give minecraft:stone", "place 0 -1 3", "place 0 -1 4", "place 0 -4 5",
                "give sceneblocks:strength", "place 0 0 3 north", "party 0 strength", "select 0");
        // The player stands in the destination; with StrengthCanDamageMobs false (default) it is pushed out.
        game.run("tp 0.5 0 4.5");
        game.run("look 0 0 3 north");
        game.run("key usekeymove");
        // The boulder moves from 0 0 3 to 0 0 4, away from the player's side, onto the stone at 0
        // -1 4.
        game.run("tick 43");
        assertEquals(List.of("Pokemon0 used Strength!"), actionBar());
        assertEquals("minecraft:air", block(game, 0, 0, 3));
        assertEquals("sceneblocks:strength[facing=south]", block(game, 0, 0, 4));
        // The player stood inside the destination cell and ends at z 5.6, beyond the boulder that
        // now spans z 4..5.
        assertEquals(5.6, game.player.method_23321(), 1e-9);

        // Pushed again over the drop: it becomes a falling block and lands on the floor below.
        game.run("look 0 0 4 north");
        game.run("key usekeymove");
        // There is no floor at 0 -1 5, so the boulder falls until it rests on the stone placed at
        // 0 -4 5 and lands at 0 -3 5.
        game.run("tick 60");
        assertEquals("minecraft:air", block(game, 0, 0, 5));
        assertEquals("sceneblocks:strength[facing=south]", block(game, 0, -3, 5));
        assertTrue(Log.lines.contains("falling block landed sceneblocks:strength[facing=south] at 0 -3 5"));
        // The landed state must match on both sides, so the landing reached the client.
        assertEquals(game.world.method_8320(new class_2338(0, -3, 5)), game.clientWorld.method_8320(new class_2338(0, -3, 5)));
    }

    @Test
    void strength2xPushedOverADropFallsAsPartsAndIsRebuilt() throws Exception {
        // The upper floor is only under x = -1; the lower floor at y -4 covers x -3..-2, z -2..-1,
        // which is where the pushed cube ends up.
        Game game = start(world, "give minecraft:stone", "place -1 -1 -2", "place -1 -1 -1",
                "place -3 -4 -2", "place -2 -4 -2", "place -3 -4 -1", "place -2 -4 -1",
                "give sceneblocks:strength_2x", "place -2 0 -2 north", "party 0 strength", "select 0");
        game.run("look -1 1 -1 east");
        game.run("key usekeymove");
        game.run("tick 100");
        // Four falling-part landings are logged, and all eight cells of the old footprint are left
        // empty.
        assertEquals(4, Log.lines.stream().filter(l -> l.startsWith("falling block landed sceneblocks:strength_2x_falling")).count());
        for (int x = -2; x <= -1; x++)
            for (int y = 0; y <= 1; y++)
                for (int z = -2; z <= -1; z++) assertEquals("minecraft:air", block(game, x, y, z));
        // The rebuilt cube sits on the lower floor, anchored at its lowest corner -3 -3 -2, with
        // the opposite upper corner at -2 -2 -1.
        assertEquals("sceneblocks:strength_2x[part=anchor]", block(game, -3, -3, -2));
        assertEquals("sceneblocks:strength_2x[part=up_south_east]", block(game, -2, -2, -1));
        assertEquals(8, game.world.allBlocks().values().stream().filter(s -> s.toString().startsWith("sceneblocks:strength_2x[")).count());
    }

    @Test
    void refusals() throws Exception {
        // "party 0" is given no move; the stone at 5 0 4 sits right behind the boulder at 5 0 3,
        // and the stone at 5 -1 3 is under it.
        Game game = start(world, "give minecraft:stone", "place 5 0 4", "place 5 -1 3", "give sceneblocks:big_tree", "place 1 0 3 north",
                "give sceneblocks:rocksmash", "place 5 0 0", "give sceneblocks:strength", "place 5 0 3", "party 0", "select 0");
        // Nothing useful in sight: the client says so and sends nothing.
        game.run("look");
        game.run("key usekeymove");
        game.run("tick 2");
        assertEquals(List.of("There is nothing here to use a move on."), actionBar());
        assertFalse(Log.lines.contains("payload C2S sceneblocks:use_key_move"));

        Log.lines.clear();
        // With no move on slot 0, this try yields the no-Pokémon message, the first of the four
        // expected lines.
        game.run("look 1 0 3 north");
        game.run("key usekeymove");
        game.run("tick 2");
        game.run("party 0 tackle");
        // An empty selected slot adds nothing to the action bar; the expected list has no line for
        // it.
        game.run("select 1");       // an empty slot: silently nothing
        game.run("key usekeymove");
        game.run("tick 2");
        game.run("select 0");
        for (String target : new String[]{"1 0 3", "5 0 0", "5 0 3"}) {
            game.run("look " + target + " north");
            game.run("key usekeymove");
            game.run("tick 2");
        }
        assertEquals(List.of("You have no Pokémon to use a move.", "Pokemon0 doesn't know Cut.",
                "Pokemon0 doesn't know Rock Smash.", "Pokemon0 doesn't know Strength."), actionBar());

        // A blocked push does not move the boulder.
        Log.lines.clear();
        // The player still faces 5 0 3 from the north, so the push heads for 5 0 4, where the
        // stone is.
        game.run("party 0 strength");
        game.run("key usekeymove");
        game.run("tick 45");
        assertEquals(List.of("Pokemon0 used Strength!", "Something is blocking the way."), actionBar());
        assertEquals("sceneblocks:strength[facing=south]", block(game, 5, 0, 3));
        // None of the refused tries cut the tree: it still blocks.
        assertEquals(BLOCKED, collide(game, "1 0 3"));
    }
}
