// Stand-in for Minecraft 1.21.1 WorldAccess (class_1936, with ModifiableWorld's members).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

/**
 * Declares only five members: setting and removing blocks, sound, particles and the server.
 */
public interface class_1936 extends class_4538 {
    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    boolean method_8650(class_2338 pos, boolean move);

    void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch);

    void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz);

    MinecraftServer method_8503();
}
