/*
 * Functional interface for an action applied to an entity at a block, usable as a lambda or method
 * reference.
 */
package net.briretra.sceneblocks.block.custom;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

@FunctionalInterface
public interface CollisionEffect {
    void apply(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity);
}
