// Stand-in for Minecraft 1.21.1 NbtList (class_2499): an NBT list whose elements all have one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> items = new ArrayList<>();

    @Override public class_2520 get(int i) { return items.get(i); }
    @Override public int size() { return items.size(); }

    @Override public class_2520 set(int i, class_2520 e) {
        check(e);
        return items.set(i, e);
    }

    @Override public void add(int i, class_2520 e) {
        check(e);
        items.add(i, e);
    }

    @Override public class_2520 remove(int i) { return items.remove(i); }

    private void check(class_2520 e) {
        if (!items.isEmpty() && e.getType() != getHeldType())
            throw new UnsupportedOperationException("Trying to add tag of type " + e.getType() + " to list of " + getHeldType());
    }

    public class_2520 method_10534(int i) { return items.get(i); }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < items.size() && items.get(i) instanceof class_2487 c ? c : new class_2487();
    }

    public byte getHeldType() { return items.isEmpty() ? 0 : items.get(0).getType(); }

    @Override public byte getType() { return LIST_TYPE; }

    @Override public class_2499 copy() {
        class_2499 l = new class_2499();
        for (class_2520 e : items) l.add(e.copy());
        return l;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(getHeldType());
        out.writeInt(items.size());
        for (class_2520 e : items) e.write(out);
    }

    /**
     * Nested lists and compounds recurse here without the depth limit that Minecraft's reader
     * enforces.
     */
    static class_2499 readList(DataInput in) throws IOException {
        byte t = in.readByte();
        int n = in.readInt();
        class_2499 l = new class_2499();
        for (int i = 0; i < n; i++) l.add(class_2520.read(t, in));
        return l;
    }
}
