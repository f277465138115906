// Stand-in for Minecraft 1.21.1 StringVisitable (class_5348): text that has a plain string form.
package net.minecraft;

public interface class_5348 {
    String getString();
}
