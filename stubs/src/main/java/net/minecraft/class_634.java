// Stand-in for Minecraft 1.21.1 ClientPlayNetworkHandler (class_634): the client's connection to the server.
package net.minecraft;

public class class_634 {
}
