// Stand-in for Minecraft 1.21.1 Property (class_2769): a named block-state property with a fixed value list.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    protected class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    public String getName() { return name; }
    public List<T> getValues() { return values; }
    public String name(T value) { return String.valueOf(value).toLowerCase(); }

    public Optional<T> parse(String text) {
        for (T v : values) if (name(v).equals(text)) return Optional.of(v);
        return Optional.empty();
    }

    /**
     * Prints only the name; Minecraft's Property.toString also lists the value type and the
     * values.
     */
    @Override public String toString() { return name; }
}
