/*
 * Abstract base for camo blocks, each of which carries a CamoBlockEntity and renders as a normal
 * model. Use with an item in hand always gets one fixed result, whatever the item. Use without an
 * item is passed to onUseNoCamo, which each subclass supplies to decide the outcome.
 */
package net.briretra.sceneblocks.block.custom.camo;

import net.briretra.sceneblocks.block.entity.custom.camo.CamoBlockEntity;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_9062;

import org.jetbrains.annotations.Nullable;

public abstract class CamoBaseBlock extends class_2237 implements class_2343 {

    protected CamoBaseBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        // Every subclass gets the same block entity type at each position, and CamoResetBlock
        // later reads its linked receiver from that entity.
        return new CamoBlockEntity(pos, state);
    }

    // interação com item na MAO
    @Override
    public class_9062 method_55765(
            class_1799 stack,
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_1268 hand,
            class_3965 hit
    ) {
        // All arguments are ignored, so the same constant comes back for any stack, hand or hit.
        return class_9062.field_47731;
    }

    @Override
    public class_1269 method_55766(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_3965 hit
    ) {
        return onUseNoCamo(state, world, pos, player, hit);
    }

    protected abstract  class_1269 onUseNoCamo(
            class_2680 state,
            class_1937 world,
            class_2338 pos,
            class_1657 player,
            class_3965 hit
    );
}
