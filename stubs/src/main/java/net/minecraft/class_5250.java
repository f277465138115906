// Stand-in for Minecraft 1.21.1 MutableText (class_5250): a literal or translatable text.
// Translations come from every assets/*/lang/en_us.json on the class path, read once.
package net.minecraft;

import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class class_5250 implements class_2561 {
    private static Map<String, String> lang;
    private final String literal, key;
    private final Object[] args;

    class_5250(String literal, String key, Object... args) {
        this.literal = literal;
        this.key = key;
        this.args = args == null ? new Object[0] : args;
    }

    @Override public String getString() {
        return literal != null ? literal : format(translations().getOrDefault(key, key), args);
    }

    @Override public String toString() { return getString(); }

    /** Fills %s, %N$s and %% as Minecraft's translatable text does; Text args by their getString(). */
    static String format(String fmt, Object[] args) {
        StringBuilder sb = new StringBuilder();
        int next = 0;
        for (int i = 0; i < fmt.length(); i++) {
            char c = fmt.charAt(i);
            int j = i + 1;
            while (c == '%' && j < fmt.length() && Character.isDigit(fmt.charAt(j))) j++;
            if (c != '%' || j >= fmt.length()) {
                sb.append(c);
            } else if (fmt.charAt(j) == '%' && j == i + 1) {
                sb.append('%');
                i = j;
            } else if (fmt.charAt(j) == 's' && j == i + 1) {
                sb.append(arg(args, next++));
                i = j;
            } else if (j > i + 1 && fmt.startsWith("$s", j)) {
                sb.append(arg(args, Integer.parseInt(fmt.substring(i + 1, j)) - 1));
                i = j + 1;
            } else {
                // A '%' followed by any other character is kept as literal text here; vanilla
                // rejects such a format and shows the raw translated string.
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String arg(Object[] args, int i) {
        // An index out of range gives an empty string in this stub; vanilla rejects the whole
        // format instead and shows the raw translated string.
        if (i < 0 || i >= args.length) return "";
        return args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
    }

    static synchronized Map<String, String> translations() {
        // The map is built on the first call and never reloaded, unlike vanilla's language, which
        // is rebuilt on each resource reload.
        if (lang != null) return lang;
        lang = new HashMap<>();
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = class_5250.class.getClassLoader();
        try {
            Set<String> roots = new LinkedHashSet<>();
            for (String name : new String[]{"assets", "assets/"})
                for (URL url : Collections.list(cl.getResources(name))) roots.add(url.toString());
            for (String root : roots) {
                URL url = new URL(root);
                if (url.getProtocol().equals("file")) {
                    try (DirectoryStream<Path> dirs = Files.newDirectoryStream(Paths.get(url.toURI()))) {
                        for (Path ns : dirs) {
                            Path f = ns.resolve("lang/en_us.json");
                            if (Files.isRegularFile(f)) parse(Files.readString(f), lang);
                        }
                    }
                } else if (url.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (JarEntry e : Collections.list(jar.entries())) {
                        if (!e.getName().matches("assets/[^/]+/lang/en_us\\.json")) continue;
                        try (InputStream in = jar.getInputStream(e)) {
                            parse(new String(in.readAllBytes(), StandardCharsets.UTF_8), lang);
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Could not read the en_us translations: " + e);
        }
        return lang;
    }

    /** A lang file is one JSON object of strings, read with the launcher's JSON reader. */
    @SuppressWarnings("unchecked")
    private static void parse(String json, Map<String, String> out) {
        ((Map<String, Object>) launcher.Json.parse(json)).forEach((k, v) -> out.put(k, (String) v));
    }
}
