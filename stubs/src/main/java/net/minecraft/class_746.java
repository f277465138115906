// Stand-in for Minecraft 1.21.1 ClientPlayerEntity (class_746): the player on the client.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_1657 {
    public class_746(class_638 world, GameProfile profile) {
        super(world, profile);
    }

    /** Set by the host: the close packet, which ends the server's handler of that syncId. */
    public static java.util.function.IntConsumer screenClosed = syncId -> {};

    @Override
    public void method_7346() {
        if (currentScreenHandler != null) screenClosed.accept(currentScreenHandler.syncId);
        super.method_7346();
        class_310.method_1551().method_1507(null);
    }
}
