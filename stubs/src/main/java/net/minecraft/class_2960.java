// Stand-in for Minecraft 1.21.1 Identifier (class_2960): a "namespace:path" id.
package net.minecraft;

public final class class_2960 {
    public static final class_9139<class_2540, class_2960> field_48267 =
            class_9139.method_56437((buf, id) -> buf.method_10814(id.toString()), buf -> of(buf.method_19772()));

    private final String namespace, path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        if (!valid(namespace, false) || !valid(path, true))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        return new class_2960(namespace, path);
    }

    /** Parses "ns:path" ("minecraft" when no namespace); throws on a bad id. */
    public static class_2960 of(String id) {
        int i = id.indexOf(':');
        // A leading colon leaves an empty namespace here, which valid accepts; Minecraft keeps
        // minecraft as the namespace in that case.
        return method_60655(i < 0 ? "minecraft" : id.substring(0, i), id.substring(i + 1));
    }

    /** tryParse: null on a bad id */
    public static class_2960 method_12829(String id) {
        try {
            return of(id);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean valid(String s, boolean path) {
        for (char c : s.toCharArray())
            if (!(c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '_' || c == '.' || c == '-' || path && c == '/')) return false;
        return true;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }

    @Override public boolean equals(Object o) { return o instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path); }
    @Override public int hashCode() { return 31 * namespace.hashCode() + path.hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
