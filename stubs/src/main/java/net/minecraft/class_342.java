// Stand-in for Minecraft 1.21.1 TextFieldWidget (class_342): an editable one-line text field.
package net.minecraft;

public class class_342 extends class_339 {
    private static final int KEY_BACKSPACE = 259, KEY_DELETE = 261, KEY_LEFT = 263, KEY_RIGHT = 262, KEY_HOME = 268, KEY_END = 269;
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private int cursor;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    /** setText: cut to the max length, cursor to the end. */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        this.cursor = this.text.length();
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            cursor = Math.min(cursor, maxLength);
        }
    }

    /** Inserts text at the cursor; what does not fit in the max length is dropped. */
    public void write(String input) {
        StringBuilder clean = new StringBuilder();
        for (char c : input.toCharArray()) if (isValidChar(c)) clean.append(c);
        int room = maxLength - text.length();
        String s = clean.length() > room ? clean.substring(0, Math.max(0, room)) : clean.toString();
        text = text.substring(0, cursor) + s + text.substring(cursor);
        cursor += s.length();
    }

    private static boolean isValidChar(char c) {
        return c != '\u00a7' && c >= ' ' && c != 127;
    }

    private boolean acceptsInput() {
        return visible && field_22763 && isFocused();
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        if (!acceptsInput() || !isValidChar(chr)) return false;
        write(Character.toString(chr));
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!acceptsInput()) return false;
        // Modifiers are ignored, and there is no selection, clipboard or word movement, which
        // Minecraft's field handles with Ctrl and Shift.
        switch (keyCode) {
            case KEY_BACKSPACE -> {
                if (cursor > 0) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                }
            }
            case KEY_DELETE -> {
                if (cursor < text.length()) {
                    text = text.substring(0, cursor) + text.substring(cursor + 1);
                }
            }
            case KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case KEY_RIGHT -> cursor = Math.min(text.length(), cursor + 1);
            case KEY_HOME -> cursor = 0;
            case KEY_END -> cursor = text.length();
            default -> { return false; }
        }
        return true;
    }

    /** renderWidget: the field sprite and the text inside it. */
    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String sprite = isFocused() ? "widget/text_field_highlighted" : "widget/text_field";
        context.drawGuiTexture(class_2960.method_60655("minecraft", sprite), method_46426(), method_46427(), field_22758, field_22759);
        // Draws the whole text with no cursor or scrolling; Minecraft draws only the part visible
        // from its scroll offset and a blinking cursor when focused.
        context.drawTextWithShadow(textRenderer, text, method_46426() + 4, method_46427() + (field_22759 - 8) / 2, 0xE0E0E0);
    }
}
