// Stand-in for Minecraft 1.21.1 ItemGroup (class_1761): a creative tab whose entries come from its collector.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7914 entries;

    private class_1761(class_7914 entries) {
        this.entries = entries;
    }

    /** Runs the entry collector, as the creative screen does when it fills the tab. */
    public List<class_1799> getDisplayStacks() {
        List<class_1799> stacks = new ArrayList<>();
        entries.accept(new class_8128(), item -> stacks.add(new class_1799(item)));
        return stacks;
    }

    /** Stand-in for ItemGroup.DisplayContext (class_8128). */
    public static class class_8128 {
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1935 item);
    }

    /** Builder: the tab's name and icon are never shown here, so only its entries are kept. */
    public static class class_7913 {
        private class_7914 entries = (c, e) -> {};

        public class_7913 method_47321(class_2561 displayName) { return this; }
        public class_7913 method_47320(Supplier<class_1799> icon) { return this; }
        public class_7913 method_47317(class_7914 entries) { this.entries = entries; return this; }
        public class_1761 method_47324() { return new class_1761(entries); }
    }
}
