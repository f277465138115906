// Stand-in for Minecraft 1.21.1 RenderLayer (class_1921): a named render layer.
package net.minecraft;

/**
 * Each layer is only a shared named instance with no drawing state, unlike Minecraft's render
 * layers.
 */
public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid");
    private static final class_1921 CUTOUT_MIPPED = new class_1921("cutout_mipped");
    private static final class_1921 CUTOUT = new class_1921("cutout");
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");
    private static final class_1921 LINES = new class_1921("lines");
    private final String name;

    protected class_1921(String name) {
        this.name = name;
    }

    public static class_1921 getSolid() { return SOLID; }

    public static class_1921 method_23594() { return LINES; }

    public static class_1921 getCutoutMipped() { return CUTOUT_MIPPED; }

    public static class_1921 getCutout() { return CUTOUT; }

    public static class_1921 getTranslucent() { return TRANSLUCENT; }

    public String getName() { return name; }

    @Override
    public String toString() { return name; }
}
