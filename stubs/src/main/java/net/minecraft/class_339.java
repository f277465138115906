// Stand-in for Minecraft 1.21.1 ClickableWidget (class_339): a rectangle with a message that can be hovered,
// focused and clicked.
package net.minecraft;

public abstract class class_339 implements class_364, class_4068 {
    private int x;
    private int y;
    /** width / height */
    protected int field_22758;
    protected int field_22759;
    private class_2561 message;
    /** active: inactive widgets are drawn greyed and ignore clicks. */
    public boolean field_22763 = true;
    public boolean visible = true;
    protected boolean hovered;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    /** getX / getY */
    public int method_46426() { return x; }

    public int method_46427() { return y; }

    /** isHovered */
    public boolean method_49606() { return hovered; }

    /** setMessage / getMessage */
    public void method_25355(class_2561 message) { this.message = message; }

    public class_2561 method_25369() { return message; }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        if (!visible) return;
        this.hovered = isMouseOver(mouseX, mouseY);
        this.method_48579(context, mouseX, mouseY, delta);
    }

    /** renderWidget */
    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        // Ignores field_22763; Minecraft's isMouseOver is also false for an inactive widget.
        return visible && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!field_22763 || !visible || button != 0 || !isMouseOver(mouseX, mouseY)) return false;
        // No click sound is played here; Minecraft's widget plays its press sound before onClick.
        this.onClick(mouseX, mouseY);
        return true;
    }

    public void onClick(double mouseX, double mouseY) {}

    @Override
    public void setFocused(boolean focused) { this.focused = focused; }

    @Override
    public boolean isFocused() { return focused; }
}
