/*
 * Places a StoneInfoReceiverBlockEntity at each position of this block and draws the block with
 * its model. Only the server world gets a ticker, which runs the entity's serverTick. Only a
 * server-side use opens the entity as a screen for the player; the client side does nothing but
 * report success.
 */
package net.briretra.sceneblocks.block.custom.gate;

import com.mojang.serialization.MapCodec;
import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.briretra.sceneblocks.block.entity.custom.gate.StoneInfoReceiverBlockEntity;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5558;

/**
 * Holds a StoneInfoReceiverBlockEntity, ticks it on the server and opens its configuration screen
 * on use. The screen handler itself decides who may keep the screen open.
 */
public class StoneInfoReceiverBlock extends class_2237 {
    /**
     * Settings are the only constructor input, so the codec rebuilds the block from them alone.
     */
    public static final MapCodec<StoneInfoReceiverBlock> CODEC = method_54094(StoneInfoReceiverBlock::new);

    public StoneInfoReceiverBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11456;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new StoneInfoReceiverBlockEntity(pos, state);
    }

    @Override
    public <T extends class_2586> class_5558<T> method_31645(class_1937 world, class_2680 state, class_2591<T> type) {
        // The ticker is returned only when the requested type is STONE_INFO_RECEIVER_BE; any other
        // type gets null.
        return world.field_9236 ? null : method_31618(type, SBBlockEntities.STONE_INFO_RECEIVER_BE, StoneInfoReceiverBlockEntity::serverTick);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The pattern check skips a missing entity or one of another class.
        if (!world.field_9236 && world.method_8321(pos) instanceof StoneInfoReceiverBlockEntity receiver) {
            player.method_17355(receiver);
        }
        return class_1269.field_5812;
    }
}
