// Stand-in for Minecraft 1.21.1 BlockEntityRendererFactory (class_5614): makes a block entity renderer.
package net.minecraft;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    /** Context: what renderers get when they are created (the mod's renderers take nothing from it). */
    class class_5615 {
        public class_5615(class_776 renderManager) {
        }
    }
}
