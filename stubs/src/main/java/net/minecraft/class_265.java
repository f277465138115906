// Stand-in for Minecraft 1.21.1 VoxelShape (class_265): a shape made of boxes in block units (0..1).
package net.minecraft;

import java.util.List;

public class class_265 {
    private final List<class_238> boxes;

    public class_265(List<class_238> boxes) { this.boxes = List.copyOf(boxes); }

    public boolean method_1110() { return boxes.isEmpty(); }
    public List<class_238> getBoxes() { return boxes; }
    @Override public String toString() { return "VoxelShape" + boxes; }
}
