// Stand-in for Minecraft 1.21.1 MinecraftClient (class_310): the client singleton holding world, player,
// open screen and renderers; tasks queued with execute() run on the next runTasks().
package net.minecraft;


public class class_310 extends class_1255 {
    /** Scaled window size every screen is laid out in. */
    public static final int WINDOW_WIDTH = 427;
    public static final int WINDOW_HEIGHT = 240;
    private static class_310 instance;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_239 field_1765;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    public final class_761 field_1769 = new class_761();
    public class_437 currentScreen;
    private final class_776 blockRenderManager = new class_776();
    private final class_634 networkHandler = new class_634();

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen: the old screen is told it was removed, the new one is laid out in the window. */
    public void method_1507(class_437 screen) {
        class_437 old = this.currentScreen;
        if (old != null) old.removed();
        this.currentScreen = screen;
        if (screen != null) screen.init(this, WINDOW_WIDTH, WINDOW_HEIGHT);
    }

    public class_776 method_1541() {
        return blockRenderManager;
    }

    public class_634 getNetworkHandler() {
        return networkHandler;
    }
}
