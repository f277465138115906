// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): hands out buffers per render layer.
package net.minecraft;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);
}
