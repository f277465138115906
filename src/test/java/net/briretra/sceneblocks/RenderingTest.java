package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import launcher.Game;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 13: the GeckoLib renderers draw model, texture and animation, turned by facing, once per structure. */
class RenderingTest {
    private static final String GEO = "  drew geo sceneblocks:geo/";

    @TempDir
    Path world;

    private static List<String> models(Game game) {
        return game.printed("frame").stream().filter(l -> l.startsWith(GEO)).map(l -> l.substring(GEO.length())).toList();
    }

    @Test
    void frameDrawsEachModelOnceTurnedByFacing() throws Exception {
        Game game = Game.start(world, false);
        game.printed("give minecraft:stone", "place 10 -1 0", "place 11 -1 0", "place 10 -1 1", "place 11 -1 1",
                "give sceneblocks:rocksmash", "place 0 0 0 east",
                "give sceneblocks:big_tree", "place 5 0 0 north",
                "give sceneblocks:strength_2x", "place 10 0 0", "tick", "give sceneblocks:big_tree");
        // The block renderers turn by facing (west 270, south 180) and GeckoLib turns again by the same facing, so
        // the net yaw is 0; the 2x renderer shifts its model one block east. Side cells draw nothing. The held
        // big_tree item goes through the item renderer, whose controller stops.
        assertEquals(List.of(
                "rocksmash.geo.json texture sceneblocks:textures/block/rocksmash.png animation idle at 0 0 0 rot 0 (renderer 270 + geckolib 90)",
                "big_tree.geo.json texture sceneblocks:textures/block/big_tree.png animation idle at 5 0 0 rot 0 (renderer 180 + geckolib 180)",
                "strength_2x.geo.json texture sceneblocks:textures/block/strength_2x.png animation idle at 10 0 0 shifted 1 0 0 rot 0 (renderer 0 + geckolib 0)",
                "big_tree.geo.json texture sceneblocks:textures/block/big_tree.png animation stopped item sceneblocks:big_tree"),
                models(game));
    }

    @Test
    void smashedRockDrawsNothingForThatPlayer() throws Exception {
        Game game = Game.start(world, false);
        game.printed("give minecraft:stone", "place 0 -1 0", "place 4 -1 0", "give sceneblocks:rocksmash", "place 0 0 0",
                "place 4 0 0", "party 0 rocksmash", "look 0 0 0", "key usekeymove", "tick 45");
        List<String> drawn = models(game);
        assertEquals(1, drawn.size());
        assertTrue(drawn.get(0).contains(" at 4 0 0 "));
    }
}
