/*
 * Falling block with no behaviour of its own, supplying only a codec built from its settings
 * constructor, as block classes here do.
 */
package net.briretra.sceneblocks.block.custom.rock;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_2346;
import net.minecraft.class_4970;

public class Strength2xFallingBlock extends class_2346 {

    public static final MapCodec<Strength2xFallingBlock> CODEC = method_54094(Strength2xFallingBlock::new);

    public Strength2xFallingBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2346> method_53969() {
        return CODEC;
    }
}
