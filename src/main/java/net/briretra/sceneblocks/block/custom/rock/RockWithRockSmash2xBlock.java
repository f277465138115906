/*
 * A rock that fills a 2×2×2 cube. Placing the anchor fills the other seven cells with their
 * matching PART values, and breaking any cell removes the rest. Only the anchor cell holds a
 * RockSmash2xBlockEntity and draws a model. The collision shape is empty for an entity whose UUID
 * RockWithRockSmashBlock reports as passable at that cell. Placement checks, the footprint and the
 * anchor math all go through MultiblockPart2x offsets, so every cell recovers the same anchor from
 * its own position and PART.
 */
package net.briretra.sceneblocks.block.custom.rock;

import com.mojang.serialization.MapCodec;

import java.util.UUID;

import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.multiblock.SceneMultiblock2x;
import net.briretra.sceneblocks.block.entity.custom.RockSmash2xBlockEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1750;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_4538;
import net.minecraft.class_4970;

import org.jetbrains.annotations.Nullable;

public class RockWithRockSmash2xBlock extends class_2237 implements SceneMultiblock2x{
    /**
     * Records which cell of the cube this state sits in; a cell's anchor is its position minus
     * that part's offset.
     */
    public static final class_2754<MultiblockPart2x> PART = class_2754.method_11850("part", MultiblockPart2x.class);
    public static final MapCodec<RockWithRockSmash2xBlock> CODEC = method_54094(RockWithRockSmash2xBlock::new);

    private static final class_265 NORMAL_SHAPE = method_9541(0, 0, 0, 16, 16, 16);
    private static final class_265 PASSABLE_SHAPE = class_259.method_1073();

    public RockWithRockSmash2xBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(PART, MultiblockPart2x.ANCHOR));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(PART);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // The placed state is always the anchor, so the targeted cell becomes the cube's lowest
        // corner and the structure grows toward +x, +y and +z.
        return method_9564().method_11657(PART, MultiblockPart2x.ANCHOR);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        // Only the anchor draws a model; the other seven parts use the invisible render type and
        // draw nothing of their own.
        return state.method_11654(PART) == MultiblockPart2x.ANCHOR
                ? class_2464.field_11456
                : class_2464.field_11455;
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) {
        // jogador liberado atravessa a rocha
        if (ctx instanceof class_3727 esc) {
            // Only entity contexts carry an entity, and that entity may still be null, in which
            // case the full cube is returned.
            class_1297 e = esc.method_32480();
            if (e != null) {
                UUID u = e.method_5667();
                // Any entity, not only a player, gets the empty shape if its UUID passes this
                // check at this cell.
                if (RockWithRockSmashBlock.isPassableForPlayer(pos, u)) {
                    return PASSABLE_SHAPE;
                }
            }
        }
        return NORMAL_SHAPE;
    }

    @Override
    public boolean method_9543() {
        return true;
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }

    @Override
    public float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        // Gives full brightness for ambient occlusion, so faces next to this block are not
        // darkened.
        return 1.0F;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Non-anchor parts get no block entity, so the cube's entity data lives only at the
        // anchor.
        return state.method_11654(PART) == MultiblockPart2x.ANCHOR ? new RockSmash2xBlockEntity(pos, state) : null;
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);
        // Structure placement runs only on the server; the client just receives the resulting
        // block updates.
        if (world.method_8608()) return;

        class_2338 anchor = getAnchorPos(pos, state);

        // If a non-anchor part was placed directly, its anchor cell is turned into the ANCHOR
        // state first, so the check below counts that cell as the structure's own.
        if (state.method_11654(PART) != MultiblockPart2x.ANCHOR) {
            world.method_8652(anchor, state.method_11657(PART, MultiblockPart2x.ANCHOR), 3);
        }

        // If any cell is blocked, only the anchor is removed. Otherwise all eight cells are
        // written with flags 3, which rewrites the anchor with the same state.
        if (!canPlaceStructureAt(world, anchor)) {
            world.method_8650(anchor, false);
            return;
        }

        placeStructure(world, anchor, 3);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // With the placement state the anchor equals pos. For example, a target at (0, 64, 0)
        // needs x 0–1, y 64–65 and z 0–1 to be free.
        class_2338 anchor = getAnchorPos(pos, state);
        return canPlaceStructureAt(world, anchor);
    }

    private boolean canPlaceStructureAt(class_4538 world, class_2338 anchor) {
        for (class_2338 p : getFootprintFromAnchor(anchor)) {
            class_2680 existing = world.method_8320(p);

            // A cell counts as free if it is this structure's own part, air, one of the listed
            // exceptions, or has an empty collision shape. Anything else, including a part of
            // another cube of this block, blocks placement.
            if (existing.method_27852(this) && getAnchorPos(p, existing).equals(anchor)) continue;
            if (existing.method_26215()) continue;
            if (existing.method_27852(class_2246.field_31037)) continue;

            if (existing.method_26164(class_3481.field_15479)) continue;

            if (!existing.method_26220(world, p).method_1110()) return false;
        }
        return true;
    }

    @Override
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
        // Every other cell of the structure is removed, and every cell's per-player passability
        // entry, the broken one's too, is cleared.
        super.method_9585(world, pos, state);
        // This works for whichever cell was broken, since each part's offset leads back to the
        // same anchor.
        class_2338 anchor = getAnchorPos(pos, state);
        for (class_2338 p : getFootprintFromAnchor(anchor)) {
            RockWithRockSmashBlock.PASSABLE_BY_PLAYER.remove(p);
            if (p.equals(pos)) continue;
            class_2680 s = world.method_8320(p);
            // Cells that already hold another block are left as they are.
            if (s.method_27852(this)) world.method_8650(p, false);
        }
    }

    @Override
    public class_2338 getAnchorPos(class_2338 pos, class_2680 state) {
        return state.method_11654(PART).anchorFromPartPos(pos);
    }

    @Override
    public class_2338[] getFootprintFromAnchor(class_2338 anchor) {
        // The cells follow the enum's declaration order with the anchor first; placeStructure
        // walks values() instead, which covers the same eight cells.
        return new class_2338[] {
                MultiblockPart2x.ANCHOR.offsetFromAnchor(anchor),

                MultiblockPart2x.EAST.offsetFromAnchor(anchor),
                MultiblockPart2x.SOUTH.offsetFromAnchor(anchor),
                MultiblockPart2x.SOUTH_EAST.offsetFromAnchor(anchor),

                MultiblockPart2x.UP.offsetFromAnchor(anchor),
                MultiblockPart2x.UP_EAST.offsetFromAnchor(anchor),
                MultiblockPart2x.UP_SOUTH.offsetFromAnchor(anchor),
                MultiblockPart2x.UP_SOUTH_EAST.offsetFromAnchor(anchor)
        };
    }

    @Override
    public boolean isCompleteAt(class_1937 world, class_2338 anchor) {
        for (class_2338 p : getFootprintFromAnchor(anchor)) {
            class_2680 s = world.method_8320(p);
            if (!s.method_27852(this)) return false;
        }
        // Checks only that all eight cells hold this block and that the anchor cell is ANCHOR; the
        // other cells' PART values are not compared.
        return world.method_8320(anchor).method_11654(PART) == MultiblockPart2x.ANCHOR;
    }

    @Override
    public void placeStructure(class_1937 world, class_2338 anchor, int flags) {
        class_2680 base = method_9564();
        for (MultiblockPart2x part : MultiblockPart2x.values()) {
            class_2338 p = part.offsetFromAnchor(anchor);
            // Each cell gets the default state with its own PART, so any cell can later recover
            // this anchor.
            world.method_8652(p, base.method_11657(PART, part), flags);
        }
    }
}
