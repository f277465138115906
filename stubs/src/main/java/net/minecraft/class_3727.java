// Stand-in for Minecraft 1.21.1 EntityShapeContext (class_3727): the entity a shape is asked for, or none.
package net.minecraft;

public class class_3727 implements class_3726 {
    private final class_1297 entity;

    public class_3727(class_1297 entity) { this.entity = entity; }

    public class_1297 method_32480() { return entity; }
}
