// Stand-in for Minecraft 1.21.1 ItemPlacementContext (class_1750): the position a block item would fill, the hit
// block itself when it is replaceable, else the block beside the clicked face.
package net.minecraft;

public class class_1750 extends class_1838 {
    private final class_2338 placePos;

    public class_1750(class_1657 player, class_1268 hand, class_1799 stack, class_3965 hit) {
        super(player.method_37908(), player, hand, stack, hit);
        class_2338 hitPos = hit.method_17777();
        this.placePos = player.method_37908().method_8320(hitPos).method_26164(class_3481.field_15479) ? hitPos : hitPos.method_10093(hit.method_17780());
    }

    public class_1750(class_1838 context) {
        this(context.getPlayer(), context.getHand(), context.getStack(), context.getHitResult());
    }

    @Override public class_2338 getBlockPos() { return placePos; }
}
