/*
 * A camo block that resets a receiver when used without an item. On the server it first looks for
 * a receiver position stored in its own CamoBlockEntity and force-resets the
 * StoneInfoReceiverBlockEntity found there. If any step of that lookup fails, it falls back to a
 * manual-reset notice that names this position and the using player.
 */
package net.briretra.sceneblocks.block.custom.camo;

import com.mojang.serialization.MapCodec;

import net.briretra.sceneblocks.block.entity.custom.camo.CamoBlockEntity;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;

public class CamoResetBlock extends CamoBaseBlock {
    public static final MapCodec<CamoResetBlock> CODEC = method_54094(CamoResetBlock::new);

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    public CamoResetBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 onUseNoCamo(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // Client calls return at once, so every lookup and reset happens on the server.
        if (world.field_9236) return class_1269.field_5812;

        class_2586 be = world.method_8321(pos);
        if (be instanceof CamoBlockEntity camo) {
            class_2338 linked = camo.getLinkedReceiverPos();
            if (linked != null) {
                class_2586 rbe = world.method_8321(linked);
                if (rbe instanceof StoneInfoReceiverBlockEntity r) {
                    r.forceReset();
                    return class_1269.field_21466;
                }
            }
        }
        // This is reached when there is no camo entity, when no position is linked, or when the
        // linked position holds no receiver block entity.
        StoneInfoReceiverBlockEntity.notifyReceiversForManualReset(world, pos, player);
        return class_1269.field_21466;
    }
}
