// Stand-in for Minecraft 1.21.1 Text (class_2561): chat/GUI text; getString() gives the en_us translation.
package net.minecraft;

public interface class_2561 extends class_5348 {
    static class_5250 method_43470(String literal) { return new class_5250(literal, null); }
    static class_5250 method_43471(String key) { return new class_5250(null, key); }
    static class_5250 method_43469(String key, Object... args) { return new class_5250(null, key, args); }
    static class_5250 method_43473() { return method_43470(""); }
}
