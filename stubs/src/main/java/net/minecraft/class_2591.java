// Stand-in for Minecraft 1.21.1 BlockEntityType (class_2591): the blocks it serves (their blocks make the block
// entities, so the factory is not kept).
package net.minecraft;

import com.mojang.datafixers.types.Type;
import java.util.Set;

public class class_2591<T extends class_2586> {
    private final Set<class_2248> blocks;

    private class_2591(Set<class_2248> blocks) {
        this.blocks = blocks;
    }

    public boolean supports(class_2680 state) { return blocks.contains(state.method_26204()); }

    @Override public String toString() { return String.valueOf(class_7923.field_41181.method_10221(this)); }

    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    public static final class class_2592<T extends class_2586> {
        private final Set<class_2248> blocks;

        private class_2592(Set<class_2248> blocks) {
            this.blocks = blocks;
        }

        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>(Set.of(blocks));
        }

        /**
         * The datafixer Type argument is ignored here, while Minecraft's builder hands it to the
         * type it builds.
         */
        public class_2591<T> method_11034(Type<?> type) { return new class_2591<>(blocks); }
    }
}
