// Stand-in for Minecraft 1.21.1 Element (class_364): something on a screen that takes input.
package net.minecraft;

public interface class_364 {
    /** keyPressed */
    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    default boolean charTyped(char chr, int modifiers) { return false; }

    default boolean mouseClicked(double mouseX, double mouseY, int button) { return false; }

    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    default void setFocused(boolean focused) {}

    default boolean isFocused() { return false; }
}
