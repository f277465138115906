// Stand-in for Minecraft 1.21.1 ServerChunkManager (class_3215): marks positions to send to clients.
package net.minecraft;

public class class_3215 {
    private final class_3218 world;

    public class_3215(class_3218 world) { this.world = world; }

    public void method_14128(class_2338 pos) {
        world.method_8413(pos, world.method_8320(pos), world.method_8320(pos), 3);
    }
}
