/*
 * Registers the payload types of the listed packet classes with Fabric by calling each class's
 * static register method: the one client-to-server packet first, then the server-to-client ones.
 */
package net.briretra.sceneblocks.packet;

import net.briretra.sceneblocks.packet.custom.FlashScreenEventS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleTreeS2CPacket;
import net.briretra.sceneblocks.packet.custom.MistBoxesSyncS2CPacket;
import net.briretra.sceneblocks.packet.custom.MistScreenEventS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableRockSmashStateS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableSmallTreeStateS2CPacket;
import net.briretra.sceneblocks.packet.custom.UseKeyMoveC2SPacket;
import net.briretra.sceneblocks.packet.custom.VisibleRockSmashS2CPacket;
import net.briretra.sceneblocks.packet.custom.VisibleTreeS2CPacket;

public class SBPackets {
    /**
     * Must run before any of these packets is sent or received, and only once, because Fabric
     * rejects a second registration of the same payload id.
     */
    public static void registerPackets() {
        UseKeyMoveC2SPacket.register();

        InvisibleRockSmashS2CPacket.register();
        PassableRockSmashStateS2CPacket.register();

        InvisibleTreeS2CPacket.register();
        PassableSmallTreeStateS2CPacket.register();

        VisibleRockSmashS2CPacket.register();
        VisibleTreeS2CPacket.register();

        FlashScreenEventS2CPacket.register();

        MistScreenEventS2CPacket.register();

        MistBoxesSyncS2CPacket.register();
    }
}
