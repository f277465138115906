// Stand-in for Minecraft 1.21.1 IntProperty (class_2758).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_2758 extends class_2769<Integer> {
    private class_2758(String name, List<Integer> values) { super(name, values); }

    public static class_2758 of(String name, int min, int max) {
        List<Integer> values = new ArrayList<>();
        // Any range is accepted here; Minecraft's IntProperty.of throws for a negative min or for
        // a max not above min.
        for (int i = min; i <= max; i++) values.add(i);
        return new class_2758(name, values);
    }
}
