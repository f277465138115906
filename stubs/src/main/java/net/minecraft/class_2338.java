// Stand-in for Minecraft 1.21.1 BlockPos (class_2338): integer block position, packed into a long as Minecraft does.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2338 extends class_2382 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    public static final class_9139<class_2540, class_2338> field_48404 =
            class_9139.method_56437((buf, pos) -> buf.method_10807(pos), class_2540::method_10811);

    public class_2338(int x, int y, int z) { super(x, y, z); }

    /** ofFloored */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | (long) y & 0xFFFL;
    }

    public static class_2338 method_10092(long l) {
        return new class_2338((int) (l >> 38), (int) (l << 52 >> 52), (int) (l << 26 >> 38));
    }

    /** iterate: every position from (x1, y1, z1) to (x2, y2, z2), both included, x outermost; none when a start is past its end. */
    public static List<class_2338> iterate(int x1, int y1, int z1, int x2, int y2, int z2) {
        List<class_2338> all = new ArrayList<>();
        for (int x = x1; x <= x2; x++)
            for (int y = y1; y <= y2; y++)
                for (int z = z1; z <= z2; z++) all.add(new class_2338(x, y, z));
        return all;
    }

    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    public class_2338 method_10093(class_2350 d) { return method_10069(d.method_10148(), d.getOffsetY(), d.method_10165()); }
    public class_2338 method_10084() { return method_10069(0, 1, 0); }
    public class_2338 method_10074() { return method_10069(0, -1, 0); }
    public class_2338 method_10072() { return method_10069(0, 0, 1); }
    public class_2338 method_10078() { return method_10069(1, 0, 0); }
    public class_2338 method_10062() { return this; }

    @Override public String toString() { return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}"; }

    /** Stand-in for BlockPos.Mutable (class_2339): a position that can be moved in place. */
    public static class class_2339 extends class_2338 {
        public class_2339() { super(0, 0, 0); }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override public class_2338 method_10062() { return new class_2338(x, y, z); }
    }
}
