// Stand-in for Minecraft 1.21.1 RenderLayers (class_4696): which layer a block's model is drawn in.
package net.minecraft;

public final class class_4696 {
    private class_4696() {}

    /** getBlockLayer: leaves are cutout_mipped, glass cutout, stained glass and ice translucent, the rest solid. */
    public static class_1921 method_23679(class_2680 state) {
        String path = class_7923.field_41175.method_10221(state.method_26204()).getPath();
        if (path.endsWith("leaves")) return class_1921.getCutoutMipped();
        if (path.endsWith("stained_glass") || path.endsWith("stained_glass_pane") || path.equals("ice")) return class_1921.getTranslucent();
        if (path.equals("glass") || path.equals("glass_pane")) return class_1921.getCutout();
        return class_1921.getSolid();
    }
}
