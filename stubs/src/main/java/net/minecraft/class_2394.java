// Stand-in for Minecraft 1.21.1 ParticleEffect (class_2394).
package net.minecraft;

public interface class_2394 {
    class_2396<?> method_10295();

    default String describe() { return method_10295().id; }
}
