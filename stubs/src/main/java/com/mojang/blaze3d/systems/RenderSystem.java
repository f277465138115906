// Stand-in for Mojang's RenderSystem (blaze3d): keeps the shader fog values a frame sets so they can be printed.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static final float[] shaderFogColor = {0.0f, 0.0f, 0.0f, 0.0f};
    private static float shaderFogStart = 0.0f;
    private static float shaderFogEnd = 1.0f;

    private RenderSystem() {}

    public static void setShaderFogColor(float red, float green, float blue, float alpha) {
        shaderFogColor[0] = red;
        shaderFogColor[1] = green;
        shaderFogColor[2] = blue;
        shaderFogColor[3] = alpha;
    }

    public static void setShaderFogColor(float red, float green, float blue) {
        setShaderFogColor(red, green, blue, 1.0f);
    }

    public static void setShaderFogStart(float start) {
        shaderFogStart = start;
    }

    public static void setShaderFogEnd(float end) {
        shaderFogEnd = end;
    }

    public static float getShaderFogStart() {
        return shaderFogStart;
    }

    public static float getShaderFogEnd() {
        return shaderFogEnd;
    }

    /** A copy of {red, green, blue, alpha}. */
    public static float[] getShaderFogColor() {
        return shaderFogColor.clone();
    }
}
