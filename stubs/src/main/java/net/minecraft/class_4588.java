// Stand-in for Minecraft 1.21.1 VertexConsumer (class_4588): a buffer for one render layer; nothing real is
// drawn, so it only knows its layer.
package net.minecraft;

public interface class_4588 {
    class_1921 layer();
}
