// Stand-in for Minecraft 1.21.1 ScreenHandlerType (class_3917): identifies a kind of screen handler (registered
// in class_7923.field_41187); Fabric's ExtendedScreenHandlerType extends it and creates the handlers.
package net.minecraft;

public class class_3917<T extends class_1703> {
    public class_3917() {}
}
