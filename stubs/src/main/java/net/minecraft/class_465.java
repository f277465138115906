// Stand-in for Minecraft 1.21.1 HandledScreen (class_465): a screen bound to a screen handler, with a centred
// background panel.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    /** handler */
    protected final T field_2797;
    /** backgroundWidth / backgroundHeight */
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    /** Top-left corner of the panel (vanilla x / y). */
    protected int x;
    protected int y;

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
    }

    @Override
    protected void method_25426() {
        this.x = (this.field_22789 - this.field_2792) / 2;
        this.y = (this.field_22790 - this.field_2779) / 2;
    }

    /** render: background (with drawBackground), widgets, then the foreground. */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        this.method_2388(context, mouseX, mouseY);
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        this.method_2389(context, delta, mouseX, mouseY);
    }

    /** drawBackground */
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    /** drawForeground: the title at the panel's top-left, as vanilla does. */
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(this.field_22793, this.field_22785, this.x + 8, this.y + 6, 0x404040, false);
    }

    /** drawMouseoverTooltip: tooltips belong to slots; these handlers have none, so nothing is drawn. */
    protected void method_2380(class_332 context, int mouseX, int mouseY) {}

    /** close: the player closes the handler too. */
    @Override
    public void method_25419() {
        if (this.field_22787.field_1724 != null) this.field_22787.field_1724.method_7346();
        super.method_25419();
    }
}
