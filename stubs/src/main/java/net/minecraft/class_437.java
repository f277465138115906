// Stand-in for Minecraft 1.21.1 Screen (class_437): a GUI screen with children (widgets), focus and Esc handling.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    private static final int KEY_ESCAPE = 256;

    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Lays the screen out again: clears its widgets and runs method_25426 (init). */
    public final void init(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        this.children.clear();
        this.drawables.clear();
        this.focused = null;
        this.method_25426();
    }

    /** init */
    protected void method_25426() {}

    /** addDrawableChild */
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        this.drawables.add(child);
        this.children.add(child);
        return child;
    }

    public List<class_364> children() {
        return Collections.unmodifiableList(children);
    }

    public class_2561 getTitle() {
        return field_22785;
    }

    public class_364 getFocused() {
        return focused;
    }

    public void setFocused(class_364 element) {
        if (focused == element) return;
        if (focused != null) focused.setFocused(false);
        focused = element;
        if (element != null) element.setFocused(true);
    }

    /** render: the background, then every drawable child in the order added. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : new ArrayList<>(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** renderBackground: the in-game darkening over the world (vanilla draws it as a gradient). */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, 0xC0101010);
    }

    /** shouldPause */
    public boolean method_25421() {
        return true;
    }

    /** tick */
    public void method_25393() {}

    /** keyPressed: Esc closes, other keys go to the focused child. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == KEY_ESCAPE) {
            this.method_25419();
            return true;
        }
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        return focused != null && focused.charTyped(chr, modifiers);
    }

    /** A click focuses the child under the mouse and passes the click to it. */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (class_364 child : new ArrayList<>(children)) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                this.setFocused(child);
                return true;
            }
        }
        return false;
    }

    /** close */
    public void method_25419() {
        this.field_22787.method_1507(null);
    }

    /** Called when another screen (or none) replaces this one. */
    public void removed() {}
}
