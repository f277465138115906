// Stand-in for Minecraft 1.21.1 RenderTickCounter (class_9779): the frame timing handed to HUD callbacks (the mod's
// overlays do not read it).
package net.minecraft;

public class class_9779 {
    public static final class_9779 ONE = new class_9779();
}
