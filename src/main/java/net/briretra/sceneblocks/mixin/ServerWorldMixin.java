/*
 * Mixin on the server world class that adds no fields, methods or injections.
 */
package net.briretra.sceneblocks.mixin;

import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_3218.class)
public abstract class ServerWorldMixin {

}
