// Stand-in for Minecraft 1.21.1 ParticleType (class_2396): a particle kind by id.
package net.minecraft;

public class class_2396<T extends class_2394> {
    final String id;

    public class_2396(String id) { this.id = id; }

    @Override public String toString() { return id; }
}
