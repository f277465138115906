package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import launcher.Game;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 9: a player standing on a speed plate is sent along its facing; a stopper plate stops horizontal motion. */
class VectorPlateTest {
    @TempDir
    Path world;

    private Game plates() throws Exception {
        Game game = Game.start(world, false);
        game.run("give minecraft:stone");
        for (int z = 0; z <= 4; z += 2) game.run("place 0 -1 " + z);
        game.run("give sceneblocks:vector_plate_speed");
        game.run("place 0 0 0 east");
        game.run("place 0 0 4 south");
        game.run("give sceneblocks:vector_plate_stopper");
        game.run("place 0 0 2");
        return game;
    }

    private static String velocity(Game game) {
        return game.printed("player").get(0).replaceAll(".*velocity ", "");
    }

    @Test
    void speedPlateSendsThePlayerAlongItsFacing() throws Exception {
        Game game = plates();
        game.run("tp 0.5 0 0.5");
        game.run("tick");
        assertEquals("1.00 0.00 0.00 (changed) on ground true", velocity(game));
        assertEquals("sceneblocks:vector_plate_speed[facing=east]", game.world.method_8320(game.player.method_24515()).toString());
    }

    @Test
    void speedNeedsGroundStopperKeepsOnlyVertical() throws Exception {
        Game game = plates();
        // Above the speed plate, off the ground: nothing changes.
        game.run("tp 0.5 0.5 4.5");
        game.player.method_18800(0.3, -0.25, 0.2);
        game.run("tick");
        assertEquals("0.30 -0.25 0.20 on ground false", velocity(game));
        // On it: the facing gives the horizontal part, the vertical part is kept.
        game.run("tp 0.5 0 4.5");
        game.run("tick");
        assertEquals("0.00 -0.25 1.00 (changed) on ground true", velocity(game));

        // The stopper zeroes horizontal motion on the ground and in the air, keeping the vertical part.
        game.player.field_6037 = false;
        game.run("tp 0.5 0 2.5");
        game.run("tick");
        assertEquals("0.00 -0.25 0.00 (changed) on ground true", velocity(game));
        game.player.method_18800(0.7, 0.4, -0.7);
        game.player.field_6037 = false;
        game.run("tp 0.5 0.5 2.5");
        game.run("tick");
        assertEquals("0.00 0.40 0.00 (changed) on ground false", velocity(game));
    }
}
