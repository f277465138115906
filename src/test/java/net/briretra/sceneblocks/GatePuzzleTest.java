package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import launcher.Game;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_7225;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 12: the gate puzzle, solved with Strength, reset by timers, clicks and the reset block. */
class GatePuzzleTest {
    @TempDir
    Path world;

    private static final String STONE = "minecraft:stone", AIR = "minecraft:air", BOULDER = "sceneblocks:strength";
    private static final String SOLVED = "[chat] [Player] Puzzle solved!";

    /**
     * A floor with a target (0 -1 4), a boulder on it at 0 0 3, a 1x2x2 stone gate at 3 0..1 0..1, a reset block and the
     * receiver at -3 0 0, configured through its screens: gate A, the target (extra clicks on the targets screen), the
     * command, the pushable, the reset block link, 5 s reset delay and the idle delay.
     */
    private static Game puzzle(Path world, int idleSeconds, String... targetClicks) throws Exception {
        Game game = Game.start(world, false);
        List<String> actions = new ArrayList<>(List.of("op 2", "give minecraft:stone", "place 0 -1 3", "place 0 -1 4", "place 0 -1 5",
                "place -1 -1 3", "place 3 0 0", "place 3 1 0", "place 3 0 1", "place 3 1 1", "give sceneblocks:strength", "place 0 0 3 north",
                "give sceneblocks:reset_block", "place 2 0 2", "give sceneblocks:stone_info_receiver", "place -3 0 0", "give minecraft:air",
                "party 0 strength", "select 0",
                "use -3 0 0", "click Gate Areas", "click Gate A: Corner 1", "use 3 0 0",
                "use -3 0 0", "click Gate Areas", "click Gate A: Corner 2", "use 3 1 1",
                "use -3 0 0", "click Targets", "click Add Target", "use 0 -1 4", "use -3 0 0", "click Targets"));
        actions.addAll(List.of(targetClicks));
        actions.addAll(List.of("type say Puzzle solved!", "close", "click Set Pushable", "use 0 0 3",
                "use -3 0 0", "click Link Reset Block", "use 2 0 2",
                "use -3 0 0", "click Timers", "type 5", "click field #2", "type " + idleSeconds, "click Back", "close", "tick", "op 0"));
        game.printed(actions.toArray(String[]::new));
        return game;
    }


    /** Pushes the boulder at that position with Strength, from the given side. */
    private static List<String> push(Game game, String pos, String side) {
        return game.printed("look " + pos + " " + side, "key usekeymove", "tick 43");
    }

    private static String block(Game game, int x, int y, int z) {
        return game.world.method_8320(new class_2338(x, y, z)).toString().replaceAll("\\[.*", "");
    }

    /** The gate's four blocks, all the same (or "mixed"). */
    private static String gate(Game game) {
        String first = block(game, 3, 0, 0);
        for (int y = 0; y <= 1; y++)
            for (int z = 0; z <= 1; z++) if (!block(game, 3, y, z).equals(first)) return "mixed";
        return first;
    }

    private static List<String> chat(List<String> lines) {
        return lines.stream().filter(l -> l.startsWith("[chat]")).toList();
    }

    private static StoneInfoReceiverBlockEntity receiver(Game game) {
        return (StoneInfoReceiverBlockEntity) game.world.method_8321(new class_2338(-3, 0, 0));
    }

    @Test
    void pushingTheBoulderOntoTheTargetOpensTheGateRunsTheCommandAndTheResetPutsAllBack() throws Exception {
        Game game = puzzle(world, 0);
        assertEquals(STONE, gate(game));
        List<String> solved = push(game, "0 0 3", "north");
        assertEquals(AIR, gate(game));
        assertEquals(List.of(SOLVED), chat(solved));
        assertTrue(solved.containsAll(List.of("sound minecraft:field_15134 at 3 0 0", "sound minecraft:field_28601 at 3 0 0")));
        assertEquals(List.of(AIR, BOULDER), List.of(block(game, 0, 0, 3), block(game, 0, 0, 4)));
        class_2487 nbt = receiver(game).method_38244(class_7225.class_7874.LOOKUP);
        assertEquals(4, nbt.method_10554("gateSnapshot_0", 10).size(), "the gate's blocks are kept");
        assertEquals(AIR, game.clientWorld.method_8320(new class_2338(3, 1, 1)).toString(), "the client sees it too");

        // The target is broken while open (the boulder falls away); 5 s after the solve everything is put back.
        game.printed("break 0 -1 4", "tick 50");
        assertEquals(AIR, gate(game));
        List<String> reset = game.printed("tick 50");
        assertTrue(reset.contains("sound minecraft:field_15228 at 3 0 0"));
        assertEquals(STONE, gate(game));
        assertEquals(List.of(BOULDER, AIR, STONE), List.of(block(game, 0, 0, 3), block(game, 0, 0, 4), block(game, 0, -1, 4)));

        // A reset while the boulder falls out of the world: it is done once nothing falls any more.
        push(game, "0 0 3", "north");
        game.printed("break 0 -1 4", "tick 6", "use 2 0 2", "tick 80");
        assertEquals(List.of(STONE, BOULDER), List.of(gate(game), block(game, 0, 0, 3)));
    }

    @Test
    void theCommandRunsOncePerPlayerUnlessRepeatableAndTheClaimIsKept() throws Exception {
        Game game = puzzle(world, 0, "click Repeatable: YES");
        assertEquals(List.of(SOLVED), chat(push(game, "0 0 3", "north")));
        // Reset now, solve again: the gate opens, no command.
        game.printed("op 2", "use -3 0 0", "click Reset Now", "tick", "op 0");
        assertEquals(List.of(BOULDER, STONE), List.of(block(game, 0, 0, 3), gate(game)));
        assertEquals(List.of(), chat(push(game, "0 0 3", "north")));
        assertEquals(AIR, gate(game));
        // Still claimed after a restart.
        game.printed("tick 100", "stop");
        game = Game.start(world, false);
        game.printed("party 0 strength", "select 0", "tick");
        assertEquals(List.of(), chat(push(game, "0 0 3", "north")));
        assertEquals(AIR, gate(game));

        // Repeatable (the default), with a leading slash: each solve runs it.
        game.run("stop");
        game = puzzle(world.resolve("b"), 0);
        game.printed("op 2", "use -3 0 0", "click Targets", "type /say again", "close", "close", "tick", "op 0");
        assertEquals(List.of("[chat] [Player] again"), chat(push(game, "0 0 3", "north")));
        game.run("tick 100");
        assertEquals(List.of("[chat] [Player] again"), chat(push(game, "0 0 3", "north")));
    }

    @Test
    void anInvertedGateIsOpenAtRestAndClosesWhenSolved() throws Exception {
        Game game = puzzle(world, 0);
        game.printed("op 2", "use -3 0 0", "click Gate Areas", "click Invert: OFF", "tick", "close", "op 0");
        assertEquals(AIR, gate(game));
        push(game, "0 0 3", "north");
        assertEquals(STONE, gate(game));
        game.run("tick 100");
        assertEquals(AIR, gate(game));
        assertEquals(BOULDER, block(game, 0, 0, 3));
    }

    @Test
    void inManualModeClicksOnATargetOpenAndCloseAndPushesDoNothing() throws Exception {
        Game game = puzzle(world, 0, "click Toggle Manual");
        assertEquals(List.of(), chat(push(game, "0 0 3", "north")));
        assertEquals(STONE, gate(game));
        // A click on the boulder above the target counts as a click on the target.
        List<String> open = game.printed("use 0 0 4", "tick");
        assertEquals(AIR, gate(game));
        assertTrue(open.containsAll(List.of(SOLVED, "particle minecraft:dust 0.10 1.00 0.10 x14 at 0.5 1.1 4.5",
                "sound minecraft:field_14627 at 0 0 4")), open.toString());
        List<String> close = game.printed("use 0 -1 4", "tick");
        assertEquals(STONE, gate(game));
        assertTrue(close.containsAll(List.of("particle minecraft:dust 1.00 0.10 0.10 x14 at 0.5 0.1 4.5",
                "sound minecraft:field_14962 at 0 -1 4")), close.toString());
        assertEquals(List.of(BOULDER, AIR), List.of(block(game, 0, 0, 3), block(game, 0, 0, 4)));
        // Other blocks are not targets.
        game.printed("use 0 -1 5", "tick");
        assertEquals(STONE, gate(game));
    }

    @Test
    void theLinkedResetBlockAndAManualResetPositionResetTheReceiver() throws Exception {
        Game game = puzzle(world, 0);
        push(game, "0 0 3", "north");
        assertEquals(List.of("use CONSUME"), game.printed("use 2 0 2").stream().filter(l -> l.startsWith("use ")).toList());
        assertEquals(List.of(STONE, BOULDER, AIR), List.of(gate(game), block(game, 0, 0, 3), block(game, 0, 0, 4)));

        // Any block set as the manual reset: a click on it resets (on the next tick); the reset block no longer does.
        game.printed("op 2", "use -3 0 0", "click Link Reset Block", "use 0 -1 5", "tick", "op 0");
        push(game, "0 0 3", "north");
        game.printed("use 2 0 2", "tick");
        assertEquals(AIR, gate(game));
        game.printed("use 0 -1 5");
        assertEquals(AIR, gate(game));
        game.run("tick");
        assertEquals(List.of(STONE, BOULDER), List.of(gate(game), block(game, 0, 0, 3)));
    }

    @Test
    void aBoulderLeftAwayIsPutBackAfterTheIdleDelay() throws Exception {
        Game game = puzzle(world, 3);
        push(game, "0 0 3", "east");
        assertEquals(List.of(AIR, BOULDER), List.of(block(game, 0, 0, 3), block(game, -1, 0, 3)));
        game.run("tick 55");
        assertEquals(BOULDER, block(game, -1, 0, 3));
        game.run("tick 10");
        assertEquals(List.of(BOULDER, AIR, STONE), List.of(block(game, 0, 0, 3), block(game, -1, 0, 3), gate(game)));
        // While the gate is open the idle timer does not run: only the 5 s reset delay counts.
        push(game, "0 0 3", "north");
        game.run("tick 70");
        assertEquals(List.of(AIR, BOULDER), List.of(gate(game), block(game, 0, 0, 4)));
    }

    @Test
    void a2xBoulderCountsFallsAndComesBackWholeAndTheGateBlockWakesItsReceivers() throws Exception {
        Game game = Game.start(world, false);
        game.printed("op 2", "give minecraft:stone", "place -1 -1 -2", "place -1 -1 -1", "place -3 -4 -2", "place -2 -4 -2",
                "place -3 -4 -1", "place -2 -4 -1", "place 3 0 0", "give sceneblocks:gate_block", "place 5 -1 0",
                "give sceneblocks:strength_2x", "place -2 0 -2 north", "give sceneblocks:stone_info_receiver", "place 0 0 5",
                "give minecraft:air", "party 0 strength", "select 0",
                "use 0 0 5", "click Gate Areas", "click Gate A: Corner 1", "use 3 0 0", "use 0 0 5", "click Gate Areas",
                "click Gate A: Corner 2", "use 3 0 0", "use 0 0 5", "click Targets", "click Add Target", "use -2 -4 -1",
                "use 0 0 5", "click Targets", "click Add Target", "use 5 -1 0", "use 0 0 5", "click Targets", "type say big",
                "close", "click Set Pushable", "use -1 1 -1", "tick");
        // Pushed west over the drop: it falls as parts, is rebuilt above the target (under one of its corners).
        List<String> solved = new ArrayList<>(push(game, "-1 1 -1", "east"));
        solved.addAll(game.printed("tick 60"));
        assertEquals(AIR, block(game, 3, 0, 0));
        assertEquals(List.of("[chat] [Player] big"), chat(solved));
        assertEquals("sceneblocks:strength_2x", block(game, -2, -2, -1));
        game.run("tick 200");
        assertEquals(STONE, block(game, 3, 0, 0));
        for (int x = -2; x <= -1; x++)
            for (int y = 0; y <= 1; y++)
                for (int z = -2; z <= -1; z++) assertEquals("sceneblocks:strength_2x", block(game, x, y, z));
        assertEquals(8, game.world.allBlocks().values().stream().filter(s -> s.toString().startsWith("sceneblocks:strength_2x[")).count());

        // A 2x boulder set on the gate block target by hand: the gate block's neighbour update opens the gate, no command.
        List<String> placed = game.printed("give sceneblocks:strength_2x", "place 4 0 -1 north", "tick");
        assertEquals(AIR, block(game, 3, 0, 0));
        assertEquals(List.of(), chat(placed));
    }
}
