// Stand-in for Minecraft 1.21.1 Registry (class_2378): ids to entries, kept in registration order.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class class_2378<T> implements Iterable<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();

    public class_2378(class_5321<? extends class_2378<T>> key) { this.key = key; }

    /** register: a duplicate id (or entry) throws IllegalStateException, as in Minecraft. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id) || registry.ids.containsKey(entry))
            throw new IllegalStateException("Duplicate registration in " + registry.key.method_29177() + ": " + id);
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /** getId: null when the entry is not registered */
    public class_2960 method_10221(T entry) { return ids.get(entry); }

    /** get: null when the id is not registered */
    public T method_10223(class_2960 id) { return byId.get(id); }

    public class_5321<? extends class_2378<T>> getKey() { return key; }
    public Set<class_2960> getIds() { return byId.keySet(); }
    public List<T> entries() { return new ArrayList<>(byId.values()); }
    @Override public Iterator<T> iterator() { return entries().iterator(); }
}
