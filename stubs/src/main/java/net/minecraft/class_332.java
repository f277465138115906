// Stand-in for Minecraft 1.21.1 DrawContext (class_332): GUI drawing; every fill, text and texture is recorded
// with launcher.Log.draw (coordinates and #AARRGGBB colour) instead of being drawn.
package net.minecraft;

import launcher.Log;

public class class_332 {
    private final int width;
    private final int height;

    public class_332() {
        this(class_310.WINDOW_WIDTH, class_310.WINDOW_HEIGHT);
    }

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** getScaledWindowWidth / getScaledWindowHeight */
    public int method_51421() { return width; }

    public int method_51443() { return height; }

    private static String hex(int argb) {
        return String.format("#%08X", argb);
    }

    /** fill */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Log.draw("fill " + Math.min(x1, x2) + "," + Math.min(y1, y2) + " to " + Math.max(x1, x2) + "," + Math.max(y1, y2) + " " + hex(color));
    }

    /** drawTexture(texture, x, y, u, v, width, height, textureWidth, textureHeight) */
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Log.draw("texture " + texture + " at " + x + "," + y + " size " + width + "x" + height
                + " uv " + fmt(u) + "," + fmt(v) + " of " + textureWidth + "x" + textureHeight);
    }

    /** A sprite from the GUI atlas (vanilla widgets use these). */
    public void drawGuiTexture(class_2960 sprite, int x, int y, int width, int height) {
        Log.draw("sprite " + sprite + " at " + x + "," + y + " size " + width + "x" + height);
    }

    private static String fmt(float f) {
        return f == (int) f ? Integer.toString((int) f) : Float.toString(f);
    }

    /** drawText: returns the x after the text, as vanilla. */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return drawString(textRenderer, class_327.plain(text), x, y, color, shadow);
    }

    /** drawTextWithShadow */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return drawString(textRenderer, class_327.plain(text), x, y, color, true);
    }

    /** drawTextWithShadow for a wrapped line */
    public int method_35720(class_327 textRenderer, class_5481 text, int x, int y, int color) {
        return drawString(textRenderer, class_327.plain(text), x, y, color, true);
    }

    public int drawTextWithShadow(class_327 textRenderer, String text, int x, int y, int color) {
        return drawString(textRenderer, text, x, y, color, true);
    }

    private int drawString(class_327 textRenderer, String s, int x, int y, int color, boolean shadow) {
        if (s.isEmpty()) return x;
        // Vanilla draws a colour without alpha as opaque.
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        Log.draw("text \"" + s + "\" at " + x + "," + y + " " + hex(argb) + (shadow ? " shadow" : ""));
        return x + textRenderer.getWidth(s) + (shadow ? 1 : 0);
    }
}
