package net.briretra.sceneblocks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import launcher.Game;
import net.briretra.sceneblocks.block.entity.custom.SmallTreeBlockEntity;
import net.minecraft.class_2338;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Job 8: placing a multiblock builds the whole structure, breaking any part removes it all. */
class MultiblockTest {
    @TempDir
    Path world;

    /** Non-air states in the box on the server, as "x y z" -> state; the client must hold the same. */
    private static Map<String, String> blocks(Game game, int x1, int y1, int z1, int x2, int y2, int z2) {
        Map<String, String> out = new TreeMap<>();
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) {
                    class_2338 p = new class_2338(x, y, z);
                    assertEquals(game.world.method_8320(p), game.clientWorld.method_8320(p), "client at " + p);
                    if (!game.world.method_8320(p).method_26215()) out.put(x + " " + y + " " + z, game.world.method_8320(p).toString());
                }
        return out;
    }

    @Test
    void bigTreeIsBuiltAndRemovedWhole() throws Exception {
        Game game = Game.start(world, false);
        game.run("give sceneblocks:big_tree");
        game.run("place 0 0 0 north");

        Map<String, String> tree = blocks(game, -2, -1, -2, 2, 3, 2);
        assertEquals(27, tree.size());
        assertEquals("sceneblocks:big_tree[facing=south,part=main,passthrough=false]", tree.remove("0 0 0"));
        assertEquals(26, tree.values().stream().filter("sceneblocks:big_tree[facing=south,part=side,passthrough=false]"::equals).count());
        assertEquals(27, ((SmallTreeBlockEntity) game.world.method_8321(new class_2338(0, 0, 0))).getMultiblockPositions().size());

        game.run("break 1 2 1");
        assertEquals(Map.of(), blocks(game, -2, -1, -2, 2, 3, 2));
        assertNull(game.world.method_8321(new class_2338(0, 0, 0)));
    }

    @Test
    void occupiedCellsAreLeftAloneAndAnyPartRemovesTheRest() throws Exception {
        Game game = Game.start(world, false);
        game.run("give minecraft:stone");
        for (String p : new String[]{"1 1 1", "5 1 5", "21 1 21"}) game.run("place " + p);

        // big_tree: the stone cell is kept out of the structure; breaking the main removes every side part.
        game.run("give sceneblocks:big_tree");
        game.run("place 0 0 0 east");
        assertEquals(27, blocks(game, -1, 0, -1, 1, 2, 1).size());
        assertEquals(26, ((SmallTreeBlockEntity) game.world.method_8321(new class_2338(0, 0, 0))).getMultiblockPositions().size());
        game.run("break 0 0 0");
        assertEquals(Map.of("1 1 1", "minecraft:stone"), blocks(game, -1, 0, -1, 1, 2, 1));

        // small_tree: one side part above, or a lone main under a block.
        game.run("give sceneblocks:small_tree");
        game.run("place 3 0 3 south");
        game.run("place 5 0 5 south");
        assertEquals(Map.of("3 0 3", "sceneblocks:small_tree[facing=north,part=main,passthrough=false]",
                "3 1 3", "sceneblocks:small_tree[facing=north,part=side,passthrough=false]",
                "5 0 5", "sceneblocks:small_tree[facing=north,part=main,passthrough=false]",
                "5 1 5", "minecraft:stone"), blocks(game, 3, 0, 3, 5, 2, 5));
        game.run("break 3 1 3");
        game.run("break 5 0 5");
        assertEquals(Map.of("5 1 5", "minecraft:stone"), blocks(game, 3, 0, 3, 5, 2, 5));

        // rocksmash: main and side above; breaking either removes both.
        game.run("give sceneblocks:rocksmash");
        game.run("place 8 0 8");
        game.run("place 9 0 9");
        assertEquals(4, blocks(game, 8, 0, 8, 9, 2, 9).size());
        game.run("break 8 1 8");
        game.run("break 9 0 9");
        assertEquals(Map.of(), blocks(game, 8, 0, 8, 9, 2, 9));

        // 2x2x2: built from the anchor; refused whole when a footprint cell is taken; any cell removes all eight.
        game.run("give sceneblocks:rocksmash_2x");
        game.run("place 20 0 20");
        assertEquals(Map.of("21 1 21", "minecraft:stone"), blocks(game, 20, 0, 20, 21, 1, 21));
        game.run("place 10 0 10");
        Map<String, String> cube = blocks(game, 10, 0, 10, 11, 2, 11);
        assertEquals(8, cube.size());
        assertEquals("sceneblocks:rocksmash_2x[part=up_south_east]", cube.get("11 1 11"));
        game.run("place 9 0 10");
        assertEquals(cube, blocks(game, 9, 0, 10, 11, 2, 11), "another cube's cells are taken");
        game.run("break 10 0 10");
        game.run("give sceneblocks:strength_2x");
        game.run("place 14 0 14");
        assertEquals("sceneblocks:strength_2x[part=anchor]", blocks(game, 14, 0, 14, 15, 1, 15).get("14 0 14"));
        game.run("place 13 1 15");
        assertEquals(8, blocks(game, 13, 0, 14, 15, 2, 16).size());
        game.run("break 15 1 14");
        assertEquals(Map.of(), blocks(game, 10, 0, 10, 15, 2, 15));

        // A big tree's side part resting on a small tree: breaking it removes the big tree, not the small one under it.
        game.run("give sceneblocks:small_tree");
        game.run("place 31 -2 30");
        game.run("give sceneblocks:big_tree");
        game.run("place 30 0 30");
        game.run("break 31 0 30");
        assertEquals(Map.of("31 -2 30", "sceneblocks:small_tree[facing=south,part=main,passthrough=false]",
                "31 -1 30", "sceneblocks:small_tree[facing=south,part=side,passthrough=false]"), blocks(game, 29, -2, 29, 31, 2, 31));
    }
}
