/*
 * A block with a horizontal FACING property. The constructor makes north the default, the property
 * is registered with the state builder, and placement turns the block to face back toward the
 * player placing it. CODEC rebuilds the block from its settings through the same constructor.
 */
package net.briretra.sceneblocks.block.custom.baseblocks;

import com.mojang.serialization.MapCodec;

import net.minecraft.class_1750;
import net.minecraft.class_2248;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

public class BaseDirectionalBlock extends class_2248 {
    public static final MapCodec<BaseDirectionalBlock> CODEC = method_54094(BaseDirectionalBlock::new);
    public static final class_2753 FACING =
            class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);

    public BaseDirectionalBlock(class_4970.class_2251 settings) {
        super(settings);
        method_9590(field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    @Override
    public class_2680 method_9605(class_1750 context) {
        // FACING is set to the opposite of the placer's horizontal facing. For example, a player
        // looking east places a block facing west, toward them.
        return method_9564().method_11657(FACING, context.method_8042().method_10153());
    }
}
