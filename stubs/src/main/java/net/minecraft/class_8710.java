// Stand-in for Minecraft 1.21.1 CustomPayload (class_8710): a mod's network payload, known by its id.
package net.minecraft;

public interface class_8710 {
    class_9154<? extends class_8710> method_56479();

    /** Stand-in for CustomPayload.Id (class_9154): the payload type's identifier. */
    record class_9154<T extends class_8710>(class_2960 id) {
        @Override public String toString() { return id.toString(); }
    }
}
