// Stand-in for Minecraft 1.21.1 NbtIntArray (class_2495): an int array element (UUIDs are stored as four ints).
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

public class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) { this.value = value; }

    public int[] method_10588() { return value; } // getIntArray

    @Override public byte getType() { return INT_ARRAY_TYPE; }
    @Override public class_2495 copy() { return new class_2495(value.clone()); }

    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(value.length);
        for (int v : value) out.writeInt(v);
    }

    static class_2495 readArray(DataInput in) throws IOException {
        // The length is taken as read, with no NbtSizeTracker charge as in Minecraft. A negative
        // length ends in NegativeArraySizeException.
        int[] a = new int[in.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = in.readInt();
        return new class_2495(a);
    }

    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }
    @Override public int hashCode() { return Arrays.hashCode(value); }
    @Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\] ]", "") + "]"; }
}
