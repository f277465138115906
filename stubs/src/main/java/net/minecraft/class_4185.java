// Stand-in for Minecraft 1.21.1 ButtonWidget (class_4185): a clickable button that runs its PressAction.
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    private static final int KEY_ENTER = 257, KEY_SPACE = 32, KEY_KP_ENTER = 335;
    /** DEFAULT_NARRATION_SUPPLIER */
    public static final class_7841 field_40754 = Supplier::get;
    protected final class_4241 onPress;
    protected final class_7841 narrationSupplier;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    /** builder */
    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void onPress() {
        this.onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        this.onPress();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!field_22763 || !visible) return false;
        if (keyCode != KEY_ENTER && keyCode != KEY_SPACE && keyCode != KEY_KP_ENTER) return false;
        // Vanilla plays the button click sound before pressing on Enter or Space; this stub only
        // runs the press action.
        this.onPress();
        return true;
    }

    /** renderWidget: vanilla's button sprite, then the centred message (grey when inactive). */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String sprite = !field_22763 ? "widget/button_disabled" : (method_49606() || isFocused()) ? "widget/button_highlighted" : "widget/button";
        context.drawGuiTexture(class_2960.method_60655("minecraft", sprite), method_46426(), method_46427(), field_22758, field_22759);
        class_327 font = class_310.method_1551().field_1772;
        // The message is always centred here, so a message wider than the button spills past both
        // edges; vanilla scrolls a message that does not fit.
        int textX = method_46426() + (field_22758 - font.method_27525(method_25369())) / 2;
        int textY = method_46427() + (field_22759 - 8) / 2;
        context.method_27535(font, method_25369(), textX, textY, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    /** PressAction */
    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    /** NarrationSupplier */
    @FunctionalInterface
    public interface class_7841 {
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }

    /** Builder */
    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;
        private class_7841 narrationSupplier = field_40754;

        public class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        /** dimensions */
        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress, narrationSupplier);
        }
    }
}
