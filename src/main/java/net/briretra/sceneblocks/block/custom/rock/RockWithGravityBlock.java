/*
 * A gravity-affected block with the same horizontal FACING handling as BaseDirectionalBlock. It
 * faces north by default and is placed facing back toward the player. It also reports itself
 * transparent at every position.
 */
package net.briretra.sceneblocks.block.custom.rock;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2346;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

public class RockWithGravityBlock extends class_2346 {
    public static final MapCodec<RockWithGravityBlock> CODEC = method_54094(RockWithGravityBlock::new);

    public static final class_2753 FACING =
            class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);

    public RockWithGravityBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2346> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // The state is built from the default, so FACING is the only value taken from the
        // placement context.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    @Override
    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        // Returns true for every state and position, so the block lets skylight pass through it.
        return true;
    }
}
