// Stand-in for Minecraft 1.21.1 WorldRenderer (class_761): nothing is cached, so re-render requests have nothing to
// redo; box outlines are recorded, every block is fully lit.
package net.minecraft;

public class class_761 {
    /** Packed light with full sky and block light (vanilla's LightmapTextureManager.MAX_LIGHT_COORDINATE). */
    public static final int FULL_BRIGHT = 0xF000F0;

    /** reload */
    public void method_3279() {}

    /** scheduleTerrainUpdate */
    public void method_3292() {}

    /** scheduleBlockRender */
    public void method_8571(int x, int y, int z) {}

    /** drawBox: records the box outline (in camera-relative coordinates) with its colour. */
    public static void method_22982(class_4587 matrices, class_4588 lines, class_238 box, float r, float g, float b, float a) {
        org.joml.Vector3f t = matrices.translation();
        launcher.Log.draw(String.format("box %s %.1f %.1f %.1f to %.1f %.1f %.1f colour %02X%02X%02X alpha %.2f", lines.layer(),
                box.field_1323 + t.x, box.field_1322 + t.y, box.field_1321 + t.z, box.field_1320 + t.x, box.field_1325 + t.y, box.field_1324 + t.z,
                Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), a));
    }

    /** getLightmapCoordinates: there is no light engine, so every block is fully lit. */
    public static int method_23794(class_1920 world, class_2338 pos) {
        return FULL_BRIGHT;
    }
}
