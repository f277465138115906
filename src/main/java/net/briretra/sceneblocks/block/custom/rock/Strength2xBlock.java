/*
 * Forms an eight-cell structure of one block, with each cell labelled by a MultiblockPart2x value.
 * Only the ANCHOR cell holds a block entity, and only that entity is ticked on the server. Each
 * cell maps back to one anchor through getAnchorPos, and getFootprintFromAnchor lists the eight
 * positions walked by the placement check, survival check, completeness check and break cleanup.
 * On the server, placement rewrites the anchor as ANCHOR, then either fills the whole footprint or
 * removes the anchor when any cell is blocked.
 */
package net.briretra.sceneblocks.block.custom.rock;

import com.mojang.serialization.MapCodec;

import net.briretra.sceneblocks.block.custom.multiblock.MultiblockPart2x;
import net.briretra.sceneblocks.block.custom.multiblock.SceneMultiblock2x;
import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.briretra.sceneblocks.block.entity.custom.Strength2xBlockEntity;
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
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2754;
import net.minecraft.class_3481;
import net.minecraft.class_3726;
import net.minecraft.class_4538;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

import org.jetbrains.annotations.Nullable;

public class Strength2xBlock extends class_2237 implements SceneMultiblock2x {

    public static final class_2754<MultiblockPart2x> PART =
            class_2754.method_11850("part", MultiblockPart2x.class);

    public static final MapCodec<Strength2xBlock> CODEC = method_54094(Strength2xBlock::new);

    public Strength2xBlock(class_4970.class_2251 settings) {
        super(settings);
        // The default part is ANCHOR, so a lone placed block already acts as the structure's
        // anchor.
        this.method_9590(this.field_10647.method_11664()
                .method_11657(PART, MultiblockPart2x.ANCHOR));
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() { return CODEC; }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(PART);
    }

    @Override
    public class_2680 method_9605(class_1750 ctx) {
        // Always start as ANCHOR; server will rewrite parts after structure validation.
        return this.method_9564().method_11657(PART, MultiblockPart2x.ANCHOR);
    }

    /**
     * Only the ANCHOR cell gets the block-entity render type; the other parts use the other type.
     */
    @Override
    public class_2464 method_9604(class_2680 state) {
        return state.method_11654(PART) == MultiblockPart2x.ANCHOR ? class_2464.field_11456 : class_2464.field_11455;
    }

    /**
     * The same full cube is returned by both shape queries for every part.
     */
    private static final class_265 SHAPE = class_2248.method_9541(0, 0, 0, 16, 16, 16);

    @Override public class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) { return SHAPE; }
    @Override public class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 ctx) { return SHAPE; }

    @Override public boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) { return true; }

    /* %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
       Anchor BE + ticker
       %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
       */

    @Override
    public @Nullable class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Non-anchor cells return null, so all structure data sits in the single ANCHOR block
        // entity.
        return state.method_11654(PART) == MultiblockPart2x.ANCHOR ? new Strength2xBlockEntity(pos, state) : null;
    }

    @Override
    public @Nullable <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        // No ticker is given where field_9236 is set. method_31618 attaches serverTick only to
        // block entities of type STRENGTH_2X_BE.
        if (level.field_9236) return null;
        return method_31618(type, SBBlockEntities.STRENGTH_2X_BE,
                (lvl, pos, st, be) -> Strength2xBlockEntity.serverTick(lvl, pos, st, be));
    }

    /* %%%%%%%%%%%%%%%%%%%%%%%%%%%%
       Placement / validation
       %%%%%%%%%%%%%%%%%%%%%%%%%%%*/

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state,
                            class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);
        // Only the server writes or removes structure cells; the client just keeps the single
        // placed block.
        if (world.method_8608()) return;

        // The state from method_9605 is always ANCHOR, so in normal placement the anchor equals
        // pos and the rewrite below is skipped.
        class_2338 anchor = getAnchorPos(pos, state);

        // Normalize the anchor position to the ANCHOR part
        if (state.method_11654(PART) != MultiblockPart2x.ANCHOR) {
            world.method_8652(anchor, state.method_11657(PART, MultiblockPart2x.ANCHOR), 3);
        }

        // Validate: if anything is blocked, remove the anchor
        if (!canPlaceStructureAt(world, anchor)) {
            world.method_8650(anchor, false);
            return;
        }

        // Fills every part, including the anchor, with flags 3, the same flags the anchor rewrite
        // uses.
        placeStructure(world, anchor, 3);
    }

    @Override
    public boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        // Every cell re-runs the full footprint check. A solid block appearing in any of the eight
        // cells makes all cells report they cannot stay, while cells already emptied still pass.
        class_2338 anchor = getAnchorPos(pos, state);
        return canPlaceStructureAt(world, anchor);
    }

    private boolean canPlaceStructureAt(class_4538 world, class_2338 anchor) {
        for (class_2338 p : getFootprintFromAnchor(anchor)) {
            class_2680 existing = world.method_8320(p);

            // A cell may hold this structure's own part, air, one specific block, members of one
            // tag, or anything with an empty collision shape. Any other content, including a part
            // of another structure of this block, blocks placement.
            if (existing.method_27852(this) && getAnchorPos(p, existing).equals(anchor)) continue;
            if (existing.method_26215()) continue;

            if (existing.method_27852(class_2246.field_31037)) continue;
            if (existing.method_26164(class_3481.field_15479)) continue;
            if (existing.method_26220(world, p).method_1110()) continue;

            return false;
        }
        return true;
    }

    /* %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
       Cleanup
       %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    */

    @Override
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
        super.method_9585(world, pos, state);

        // The anchor is derived from the broken cell's own part. Every other footprint cell still
        // holding this block is then removed, whatever anchor that cell itself would resolve to.
        class_2338 anchor = getAnchorPos(pos, state);

        for (class_2338 p : getFootprintFromAnchor(anchor)) {
            // The broken cell is skipped because it is already being removed.
            if (p.equals(pos)) continue;
            class_2680 s = world.method_8320(p);
            if (s.method_27852(this)) world.method_8650(p, false);
        }
    }

    /* %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
      Multiblock helpers
      %%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
      */

    @Override
    public class_2338 getAnchorPos(class_2338 pos, class_2680 state) {
        // Each part value knows its own offset, so the anchor comes straight from the stored PART.
        return state.method_11654(PART).anchorFromPartPos(pos);
    }

    @Override
    public class_2338[] getFootprintFromAnchor(class_2338 anchor) {
        // ANCHOR comes first, then the remaining seven cells; the checks that walk this array
        // treat every entry alike.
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

        // Other cells only need to be this block; their PART values are not checked, but the
        // anchor cell must still say ANCHOR.
        return world.method_8320(anchor).method_11654(PART) == MultiblockPart2x.ANCHOR;
    }

    @Override
    public void placeStructure(class_1937 world, class_2338 anchor, int flags) {
        class_2680 base = this.method_9564();
        // Writes one cell per MultiblockPart2x value at that part's offset, each with its own PART
        // value and the caller's flags.
        for (MultiblockPart2x part : MultiblockPart2x.values()) {
            class_2338 p = part.offsetFromAnchor(anchor);
            world.method_8652(p, base.method_11657(PART, part), flags);
        }
    }
}
