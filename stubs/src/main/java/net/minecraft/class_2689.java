// Stand-in for Minecraft 1.21.1 StateManager (class_2689): the properties of an owner and its interned states.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class class_2689<O, S extends class_2688<O, S>> {
    private final O owner;
    private final List<class_2769<?>> properties;
    private final BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();

    private class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
    }

    public class_2769<?> getProperty(String name) {
        for (class_2769<?> p : properties) if (p.getName().equals(name)) return p;
        return null;
    }

    /** The first value of every property, as Minecraft's first state. */
    public S method_11664() {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : properties) values.put(p, p.getValues().get(0));
        return intern(values);
    }

    S intern(Map<class_2769<?>, Comparable<?>> values) {
        // States are made on first request here; Minecraft builds every combination of values up
        // front.
        return states.computeIfAbsent(values, v -> {
            S s = factory.apply(owner, v);
            s.manager = this;
            return s;
        });
    }

    public static class class_2690<O, S extends class_2688<O, S>> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) { this.owner = owner; }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            // Added unchecked here; Minecraft's builder throws on a duplicate or invalid name, or
            // on a property with under two values.
            properties.addAll(Arrays.asList(added));
            return this;
        }

        public class_2689<O, S> build(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, List.copyOf(properties), factory);
        }
    }
}
