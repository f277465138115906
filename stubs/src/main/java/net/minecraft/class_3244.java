// Stand-in for Minecraft 1.21.1 ServerPlayNetworkHandler (class_3244): the server side of a player's connection.
package net.minecraft;

public class class_3244 {
    public final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    public class_3222 method_32311() { return player; }
}
