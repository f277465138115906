// Stand-in for Minecraft 1.21.1 BlockTags (class_3481): the replaceable tag over the vanilla blocks here.
package net.minecraft;

import java.util.Set;

public final class class_3481 {
    public static final class_6862<class_2248> field_15479 = new class_6862<>(class_2960.method_60655("minecraft", "replaceable"),
            Set.of(class_2246.field_10124, class_2246.field_10477, class_2246.field_31037));

    private class_3481() {}
}
