/*
 * Defines a block whose state holds one horizontal facing, north by default and set at placement
 * from the placing player's facing. Its outline is a fixed one-pixel slab, and each reported
 * entity contact is passed, with state, world and position, to the CollisionEffect supplied at
 * construction.
 */
package net.briretra.sceneblocks.block.custom;

import com.mojang.serialization.MapCodec;
import net.minecraft.class_1297;
import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_265;
import net.minecraft.class_3726;
import net.minecraft.class_4970;

/**
 * Thin floor plate facing the way the player looked when placing it. Any entity touching it gets
 * the plate's CollisionEffect.
 */
public class VectorPlateBlock extends class_2248 {
    /**
     * Units are sixteenths of a block: full width and depth, 1/16 of a block high.
     */
    private static final class_265 SHAPE = method_9541(0, 0, 0, 16, 1, 16);

    private final CollisionEffect effect;

    public VectorPlateBlock(class_4970.class_2251 settings, CollisionEffect effect) {
        super(settings);
        this.effect = effect;
        method_9590(field_10647.method_11664().method_11657(class_2741.field_12481, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        // The lambda captures this block's effect, since settings alone cannot rebuild it.
        return method_54094(settings -> new VectorPlateBlock(settings, effect));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        // Without this property the default state and the placement state would have no facing to
        // set.
        builder.method_11667(class_2741.field_12481);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        return method_9564().method_11657(class_2741.field_12481, context.method_8042());
    }

    @Override
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return SHAPE;
    }

    @Override
    protected void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        // Every collision is delegated; the plate adds no checks of its own.
        effect.apply(state, world, pos, entity);
    }
}
