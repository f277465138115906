// Stand-in for Minecraft 1.21.1 BlockRenderManager (class_776): draws block models (recorded, not drawn).
package net.minecraft;

import launcher.Log;

public class class_776 {
    /** renderBlock */
    public void method_3355(class_2680 state, class_2338 pos, class_1920 world, class_4587 matrices,
                            class_4588 vertexConsumer, boolean cull, class_5819 random) {
        // The model is picked per state (block and property values), as the block model variants are.
        Log.draw("block model " + state + " at " + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260()
                + " layer " + vertexConsumer.layer());
    }
}
