// Stand-in for Minecraft 1.21.1 Packet (class_2596): a vanilla packet for listener type T.
package net.minecraft;

public interface class_2596<T> {
}
