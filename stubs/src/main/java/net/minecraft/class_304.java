// Stand-in for Minecraft 1.21.1 KeyBinding (class_304): a named key whose presses are counted and consumed.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
    }

    /** wasPressed: consumes one press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** The key went down once (what the keyboard handler does). */
    public void press() {
        timesPressed++;
    }

    public String getTranslationKey() { return translationKey; }
}
