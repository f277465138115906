// Stand-in for Minecraft 1.21.1 PacketByteBuf (class_2540): a growable byte buffer with Minecraft's wire formats
// (big-endian numbers, VarInts, VarInt-prefixed UTF-8 strings, BlockPos as a packed long).
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    private byte[] data;
    private int writerIndex, readerIndex;

    public class_2540() { this(new byte[0]); }

    /** A buffer holding these bytes, ready to read. */
    public class_2540(byte[] bytes) {
        data = bytes.clone();
        writerIndex = bytes.length;
    }

    public byte[] toByteArray() { return Arrays.copyOf(data, writerIndex); }
    public int readableBytes() { return writerIndex - readerIndex; }

    private class_2540 put(long v, int n) {
        if (writerIndex + n > data.length) data = Arrays.copyOf(data, Math.max(16, 2 * (writerIndex + n)));
        for (int i = n - 1; i >= 0; i--) data[writerIndex++] = (byte) (v >>> 8 * i);
        return this;
    }

    private long get(int n) {
        if (readerIndex + n > writerIndex)
            throw new IndexOutOfBoundsException("Reading " + n + " bytes with " + readableBytes() + " left");
        long v = 0;
        for (int i = 0; i < n; i++) v = v << 8 | data[readerIndex++] & 0xFF;
        return v;
    }

    public class_2540 method_52997(int b) { return put(b, 1); } // writeByte
    public byte readByte() { return (byte) get(1); }
    public class_2540 method_52964(boolean b) { return put(b ? 1 : 0, 1); } // writeBoolean
    public boolean readBoolean() { return get(1) != 0; }
    public class_2540 method_53002(int v) { return put(v, 4); } // writeInt
    public int readInt() { return (int) get(4); }
    public class_2540 writeLong(long v) { return put(v, 8); }
    public long readLong() { return get(8); }
    public class_2540 writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public class_2540 method_10804(int v) { // writeVarInt
        while ((v & ~0x7F) != 0) {
            put(v & 0x7F | 0x80, 1);
            v >>>= 7;
        }
        return put(v, 1);
    }

    public int method_10816() { // readVarInt
        int v = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
        throw new RuntimeException("VarInt too big");
    }

    /**
     * Only the UTF-8 byte count is checked, and it throws IllegalArgumentException. Minecraft
     * first rejects more than 32767 characters, and it throws EncoderException for either limit.
     */
    public class_2540 method_10814(String s) { // writeString
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        if (bytes.length > 32767 * 3) throw new IllegalArgumentException("String too big (" + bytes.length + " bytes)");
        method_10804(bytes.length);
        for (byte b : bytes) put(b, 1);
        return this;
    }

    /**
     * Failures throw IllegalStateException, and the decoded string's character count is not
     * checked. Minecraft throws DecoderException and also rejects a decoded string longer than
     * 32767 characters.
     */
    public String method_19772() { // readString
        int n = method_10816();
        if (n < 0 || n > 32767 * 3 || n > readableBytes()) throw new IllegalStateException("Bad string length " + n);
        String s = new String(data, readerIndex, n, StandardCharsets.UTF_8);
        readerIndex += n;
        return s;
    }

    public class_2540 method_10807(class_2338 pos) { return writeLong(pos.method_10063()); } // writeBlockPos
    public class_2338 method_10811() { return class_2338.method_10092(readLong()); } // readBlockPos

    public class_2540 method_10797(UUID id) { // writeUuid
        return writeLong(id.getMostSignificantBits()).writeLong(id.getLeastSignificantBits());
    }

    public UUID method_10790() { return new UUID(readLong(), readLong()); } // readUuid

    public void method_52955(class_243 v) { // writeVec3d
        writeDouble(v.field_1352).writeDouble(v.field_1351).writeDouble(v.field_1350);
    }

    public class_243 method_52996() { return new class_243(readDouble(), readDouble(), readDouble()); } // readVec3d

    public class_2540 method_10817(Enum<?> e) { return method_10804(e.ordinal()); } // writeEnumConstant
    public <T extends Enum<T>> T method_10818(Class<T> type) { return type.getEnumConstants()[method_10816()]; } // readEnumConstant
}
