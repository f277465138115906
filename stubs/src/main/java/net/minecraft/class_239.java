// Stand-in for Minecraft 1.21.1 HitResult (class_239): what the crosshair (or a use) hit, and where.
package net.minecraft;

public abstract class class_239 {
    protected final class_243 pos;

    protected class_239(class_243 pos) { this.pos = pos; }

    public class_243 method_17784() { return pos; }

    public abstract Type getType();

    public enum Type { MISS, BLOCK, ENTITY }
}
