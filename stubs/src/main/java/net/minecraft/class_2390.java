// Stand-in for Minecraft 1.21.1 DustParticleEffect (class_2390): a coloured dust particle.
package net.minecraft;

import org.joml.Vector3f;

public class class_2390 implements class_2394 {
    private final Vector3f color;

    /**
     * Unlike Minecraft, which keeps the scale on the effect, this stub ignores the scale argument.
     */
    public class_2390(Vector3f color, float scale) {
        this.color = color;
    }

    @Override public class_2396<?> method_10295() { return class_2398.DUST; }
    @Override public String describe() { return String.format("minecraft:dust %.2f %.2f %.2f", color.x, color.y, color.z); }
}
