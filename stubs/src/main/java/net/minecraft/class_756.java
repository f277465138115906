// Stand-in for Minecraft 1.21.1 BuiltinModelItemRenderer (class_756): renders items whose model is "builtin"
// (GeckoLib's item renderer extends it); recorded, not drawn.
package net.minecraft;

import launcher.Log;

public class class_756 {
    public class_756() {}

    public void render(class_1799 stack, class_4587 matrices, class_4597 vertexConsumers, int light, int overlay) {
        Log.draw("builtin item " + class_7923.field_41178.method_10221(stack.method_7909()));
    }
}
