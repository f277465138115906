// Stand-in for Minecraft 1.21.1 BlockEntityUpdateS2CPacket (class_2622): a block entity's update data for clients.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2487 nbt;

    private class_2622(class_2487 nbt) {
        this.nbt = nbt;
    }

    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_16887(class_7225.class_7874.LOOKUP));
    }

    public class_2487 getNbt() { return nbt; }
}
