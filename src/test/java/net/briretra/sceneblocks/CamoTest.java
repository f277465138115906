/*
 * Runs a scripted game against a temporary world with a gate block at the origin and a reset block
 * two blocks east, and checks camo behaviour from both ends. mimic compares the server and client
 * block entities' mimicked state, and frame keeps only the block model lines the client drew. One
 * test covers an admin's sneak-use; the other covers refusal, ordinary use, and the mimic and
 * receiver link surviving a restart.
 */
package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import launcher.Game;
import net.briretra.sceneblocks.block.entity.custom.camo.CamoBlockEntity;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 10: an admin sneaking with a block item on a camo block makes it mimic that block; the client draws it. */
class CamoTest {
    /**
     * JUnit gives each test a fresh directory; restarting on the same one reads back what was
     * saved.
     */
    @TempDir
    Path world;

    private static final class_2338 GATE = new class_2338(0, 0, 0), RESET = new class_2338(2, 0, 0);

    private static String mimic(Game game, class_2338 pos) {
        String server = ((CamoBlockEntity) game.world.method_8321(pos)).getMimicState().toString();
        // Every lookup also asserts sync, so a server-only change fails here rather than in the
        // caller's check.
        assertEquals(server, ((CamoBlockEntity) game.clientWorld.method_8321(pos)).getMimicState().toString(), "client block entity");
        return server;
    }

    private static List<String> frame(Game game) {
        return game.printed("frame").stream().filter(l -> l.contains("block model")).toList();
    }

    private static Game camoBlocks(Path world) throws Exception {
        Game game = Game.start(world, false);
        game.run("give sceneblocks:gate_block");
        game.run("place 0 0 0");
        game.run("give sceneblocks:reset_block");
        game.run("place 2 0 0");
        return game;
    }

    @Test
    void adminSneakingWithABlockSetsTheMimic() throws Exception {
        Game game = camoBlocks(world);
        game.run("op 2");
        game.run("give minecraft:stone");
        game.run("use 0 0 0 sneak");
        game.run("give sceneblocks:vector_plate_speed");
        game.run("use 2 0 0 sneak");

        assertEquals("minecraft:stone", mimic(game, GATE));
        // The plate's full state, facing included, is taken as the mimic, not just its block.
        assertEquals("sceneblocks:vector_plate_speed[facing=north]", mimic(game, RESET));
        assertEquals(List.of("  drew block model minecraft:stone at 0,0,0 layer solid",
                "  drew block model sceneblocks:vector_plate_speed[facing=north] at 2,0,0 layer solid"), frame(game));
    }

    @Test
    void refusedWithoutAdminNormalUseWithoutSneakKeptOverRestart() throws Exception {
        Game game = camoBlocks(world);
        game.run("give minecraft:stone");
        // Op 0 in creative: the client lets the use through, the server refuses it.
        game.run("gamemode creative");
        assertEquals(List.of("[action bar] Only an admin can change what this block looks like.", "use FAIL"),
                game.printed("use 0 0 0 sneak"));
        // Op 0 in survival, and an admin not sneaking: the use goes on as normal (the stone placed on the gate,
        // the reset block's own use).
        game.run("gamemode survival");
        game.run("use 0 0 0 sneak");
        // The stone lands above the gate, as in an ordinary placement.
        assertEquals("minecraft:stone", game.world.method_8320(GATE.method_10084()).toString());
        game.run("op 2");
        // Without sneaking the reset block's own use runs and returns CONSUME, and neither mimic
        // changes from air.
        assertEquals(List.of("use CONSUME"), game.printed("use 2 0 0"));
        assertEquals("minecraft:air", mimic(game, GATE));
        assertEquals("minecraft:air", mimic(game, RESET));
        // With an air mimic each block draws its own _visual model.
        assertEquals(List.of("  drew block model sceneblocks:gate_block_visual at 0,0,0 layer solid",
                "  drew block model sceneblocks:reset_block_visual at 2,0,0 layer solid"), frame(game));

        // The mimic and a receiver link are saved and read back.
        game.run("use 2 0 0 sneak");
        ((CamoBlockEntity) game.world.method_8321(RESET)).setLinkedReceiverPos(new class_2338(5, 6, 7));
        // Stopping saves the world; the next start loads it from the same directory.
        game.run("stop");
        game = Game.start(world, false);
        assertEquals("minecraft:stone", mimic(game, RESET));
        assertEquals(new class_2338(5, 6, 7), ((CamoBlockEntity) game.world.method_8321(RESET)).getLinkedReceiverPos());
        assertTrue(frame(game).contains("  drew block model minecraft:stone at 2,0,0 layer solid"));
    }
}
