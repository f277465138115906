// Stand-in for Minecraft 1.21.1 Blocks (class_2246): the vanilla blocks the mod uses, registered under their ids;
// the two unnamed ones keep their intermediary name as id.
package net.minecraft;

/**
 * Registers each block with bare settings and, unlike Minecraft, also registers its block item
 * here, under the same id in the item registry.
 */
public final class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(class_4970.class_2251.create().noCollision()));
    public static final class_2248 field_10340 = register("stone", new class_2248(class_4970.class_2251.create()));
    public static final class_2248 field_10085 = register("iron_block", new class_2248(class_4970.class_2251.create()));
    public static final class_2248 field_10126 = register("oak_wood", new class_2248(class_4970.class_2251.create()));
    public static final class_2248 field_10431 = register("oak_log", new class_2248(class_4970.class_2251.create()));
    public static final class_2248 field_10503 = register("oak_leaves", new class_2248(class_4970.class_2251.create().method_22488()));
    public static final class_2248 field_10477 = register("snow", new class_2488(class_4970.class_2251.create().method_22488()));
    public static final class_2248 field_31037 = register("light", new class_2248(class_4970.class_2251.create().noCollision()));
    public static final class_2248 field_10253 = register("field_10253", new class_2248(class_4970.class_2251.create()));
    public static final class_2248 WHITE_CARPET = register("white_carpet", new class_2577(class_4970.class_2251.create().method_22488()));

    private static class_2248 register(String id, class_2248 block) {
        class_2248 b = class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", id), block);
        class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", id), new class_1747(b, new class_1792.class_1793()));
        return b;
    }

    private class_2246() {}
}
