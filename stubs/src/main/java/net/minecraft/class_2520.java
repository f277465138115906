// Stand-in for Minecraft 1.21.1 NbtElement (class_2520): an NBT value, written in Minecraft's binary layout.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte BYTE_TYPE = 1, INT_TYPE = 3, LONG_TYPE = 4, STRING_TYPE = 8, LIST_TYPE = 9, COMPOUND_TYPE = 10, INT_ARRAY_TYPE = 11;

    byte getType();

    class_2520 copy();

    void write(DataOutput out) throws IOException;

    /**
     * Only seven tag types are read here. Short, float, double, byte-array and long-array tags,
     * which Minecraft reads, end in IOException, and no size or depth limit is kept.
     */
    static class_2520 read(byte type, DataInput in) throws IOException {
        return switch (type) {
            case BYTE_TYPE -> new Value(type, in.readByte());
            case INT_TYPE -> new Value(type, in.readInt());
            case LONG_TYPE -> new Value(type, in.readLong());
            case STRING_TYPE -> new Value(type, in.readUTF());
            case LIST_TYPE -> class_2499.readList(in);
            case COMPOUND_TYPE -> class_2487.readCompound(in);
            case INT_ARRAY_TYPE -> class_2495.readArray(in);
            default -> throw new IOException("Unknown NBT type " + type);
        };
    }

    /** A byte, int, long or string element (Minecraft's NbtByte, NbtInt, NbtLong, NbtString). */
    record Value(byte type, Object value) implements class_2520 {
        @Override public byte getType() { return type; }
        @Override public class_2520 copy() { return this; }

        @Override public void write(DataOutput out) throws IOException {
            switch (type) {
                case BYTE_TYPE -> out.writeByte((Byte) value);
                case INT_TYPE -> out.writeInt((Integer) value);
                case LONG_TYPE -> out.writeLong((Long) value);
                default -> out.writeUTF((String) value);
            }
        }

        @Override public String toString() {
            return switch (type) {
                case BYTE_TYPE -> value + "b";
                case LONG_TYPE -> value + "L";
                // The text is quoted with no escaping, so inner quotes and backslashes print as
                // they are, while Minecraft's SNBT output escapes them.
                case STRING_TYPE -> "\"" + value + "\"";
                default -> String.valueOf(value);
            };
        }
    }
}
