// Stand-in for Minecraft 1.21.1 BlockItem (class_1747): places its block as Minecraft does (placement state, set
// the state, block entity created by the world, then onPlaced).
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1793 settings) {
        super(settings);
        this.block = block;
        class_2248.BLOCK_ITEMS.putIfAbsent(block, this);
    }

    public class_2248 method_7711() { return block; }

    @Override
    public class_1269 useOnBlock(class_1838 context) {
        return place(new class_1750(context));
    }

    public class_1269 place(class_1750 context) {
        class_1937 world = context.getWorld();
        class_2338 pos = context.getBlockPos();
        if (!world.method_8320(pos).method_26164(class_3481.field_15479)) return class_1269.field_5814;
        class_2680 state = block.method_9605(context);
        if (state == null || !state.canPlaceAt(world, pos)) return class_1269.field_5814;
        if (!world.method_8652(pos, state, 11)) return class_1269.field_5814;
        class_2680 placed = world.method_8320(pos);
        if (placed.method_27852(block)) block.method_9567(world, pos, placed, context.getPlayer(), context.getStack());
        return class_1269.field_5812;
    }
}
