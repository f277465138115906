/*
 * A camo block that reacts to neighbor updates rather than to use. Whenever a neighboring block
 * changes, the server asks StoneInfoReceiverBlockEntity to notify the receivers that target this
 * position. Use without an item does nothing and returns a fixed result.
 */
package net.briretra.sceneblocks.block.custom.camo;

import com.mojang.serialization.MapCodec;

import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class CamoGateBlock extends CamoBaseBlock {
    public static final MapCodec<CamoGateBlock> CODEC = method_54094(CamoGateBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public CamoGateBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected void method_9612(class_2680 state, class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        super.method_9612(state, world, pos, sourceBlock, sourcePos, notify);
        // This step is skipped on the client, so receiver notifications are only sent from the
        // server world.
        if (!world.field_9236) {
            StoneInfoReceiverBlockEntity.notifyReceiversForTarget(world, pos);
        }
    }

    @Override
    protected class_1269 onUseNoCamo(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Returns a fixed result with no side effects, whatever the player or hit position.
        return class_1269.field_5811;
    }
}
