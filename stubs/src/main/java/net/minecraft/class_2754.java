// Stand-in for Minecraft 1.21.1 EnumProperty (class_2754): values named by StringIdentifiable.asString.
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_2754<T extends Enum<T> & class_3542> extends class_2769<T> {
    /**
     * Empty or duplicate-named values pass here; Minecraft throws.
     */
    protected class_2754(String name, List<T> values) { super(name, values); }

    public static <T extends Enum<T> & class_3542> class_2754<T> method_11850(String name, Class<T> type) {
        return new class_2754<>(name, Arrays.asList(type.getEnumConstants()));
    }

    @Override public String name(T value) { return value.method_15434(); }
}
