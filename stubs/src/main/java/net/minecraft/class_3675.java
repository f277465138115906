// Stand-in for Minecraft 1.21.1 InputUtil (class_3675): only its key Type enum is used.
package net.minecraft;

public final class class_3675 {
    private class_3675() {}

    /** InputUtil.Type */
    public enum class_307 {
        /** KEYSYM: a GLFW key code. */
        field_1668
    }
}
