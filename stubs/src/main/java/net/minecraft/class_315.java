// Stand-in for Minecraft 1.21.1 GameOptions (class_315): the client options the mod reads.
package net.minecraft;

public class class_315 {
    /** hudHidden (F1). */
    public boolean field_1842;
}
