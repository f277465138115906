// Stand-in for Minecraft 1.21.1 NbtCompound (class_2487): named NBT values, readable and writable as a file.
package net.minecraft;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) { return entries.put(key, element); }
    public void method_10569(String key, int value) { entries.put(key, new Value(INT_TYPE, value)); }
    public void method_10544(String key, long value) { entries.put(key, new Value(LONG_TYPE, value)); }
    public void method_10582(String key, String value) { entries.put(key, new Value(STRING_TYPE, java.util.Objects.requireNonNull(value))); }
    public void method_10556(String key, boolean value) { entries.put(key, new Value(BYTE_TYPE, (byte) (value ? 1 : 0))); }
    public void method_25927(String key, UUID value) { entries.put(key, class_2512.method_25929(value)); }

    public class_2520 get(String key) { return entries.get(key); }
    public class_2520 remove(String key) { return entries.remove(key); }
    public Set<String> method_10541() { return entries.keySet(); } // getKeys
    public boolean isEmpty() { return entries.isEmpty(); }
    public boolean method_10545(String key) { return entries.containsKey(key); }

    /** contains(key, type); type 99 matches any number, as in Minecraft */
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        byte t = e.getType();
        return t == type || type == 99 && t >= 1 && t <= 6;
    }

    private Number number(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof Number n ? n : 0;
    }

    public int method_10550(String key) { return number(key).intValue(); }
    public long method_10537(String key) { return number(key).longValue(); }
    public boolean method_10577(String key) { return number(key).byteValue() != 0; }

    public String method_10558(String key) {
        return entries.get(key) instanceof Value v && v.value() instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    public class_2499 method_10554(String key, int type) {
        return entries.get(key) instanceof class_2499 l && (l.isEmpty() || l.getHeldType() == type) ? l : new class_2499();
    }

    public UUID method_25926(String key) { return class_2512.method_25930(entries.get(key)); }

    public boolean method_25928(String key) {
        return entries.get(key) instanceof class_2495 a && a.method_10588().length == 4;
    }

    @Override public byte getType() { return COMPOUND_TYPE; }

    @Override public class_2487 copy() {
        class_2487 c = new class_2487();
        entries.forEach((k, v) -> c.entries.put(k, v.copy()));
        return c;
    }

    @Override public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    static class_2487 readCompound(DataInput in) throws IOException {
        class_2487 c = new class_2487();
        for (byte t; (t = in.readByte()) != 0; ) {
            String key = in.readUTF();
            c.entries.put(key, class_2520.read(t, in));
        }
        return c;
    }

    /** Writes a root compound to a file as Minecraft's NbtIo does (type byte, empty name, payload), making its folder. */
    public static void write(class_2487 nbt, Path file) {
        // An IOException comes out here as UncheckedIOException, while Minecraft's NbtIo.write
        // declares IOException.
        try {
            Files.createDirectories(file.getParent());
            try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
                out.writeByte(COMPOUND_TYPE);
                out.writeUTF("");
                nbt.write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class_2487 read(Path file) {
        // A read failure is likewise rethrown unchecked, while Minecraft's NbtIo.read declares
        // IOException.
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            if (in.readByte() != COMPOUND_TYPE) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return readCompound(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.entries.equals(entries); }
    @Override public int hashCode() { return entries.hashCode(); }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("{");
        entries.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':').append(v));
        return sb.append('}').toString();
    }
}
