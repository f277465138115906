// Stand-in for Minecraft 1.21.1 VertexConsumerProvider (class_4597): hands out buffers per render layer.
package net.minecraft;

import launcher.Log;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    /** A provider that records each layer asked for with launcher.Log.draw. */
    static class_4597 recording() {
        return layer -> {
            Log.draw("layer " + layer);
            return () -> layer;
        };
    }
}
