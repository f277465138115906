package net.briretra.sceneblocks.packet;

import net.briretra.sceneblocks.packet.custom.FlashScreenEventS2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleRock0S2CPacket;
import net.briretra.sceneblocks.packet.custom.InvisibleTreeS2CPacket;
import net.briretra.sceneblocks.packet.custom.MistBoxesSyncS2CPacket;
import net.briretra.sceneblocks.packet.custom.MistScreenEventS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableRock0StateS2CPacket;
import net.briretra.sceneblocks.packet.custom.PassableSmallTreeStateS2CPacket;
import net.briretra.sceneblocks.packet.custom.UseKeyMoveC2SPacket;
import net.briretra.sceneblocks.packet.custom.VisibleRock0S2CPacket;
import net.briretra.sceneblocks.packet.custom.VisibleTreeS2CPacket;

public class SBPackets {
    public static void registerPackets() {
        UseKeyMoveC2SPacket.register();

        InvisibleRock0S2CPacket.register();
        PassableRock0StateS2CPacket.register();

        InvisibleTreeS2CPacket.register();
        PassableSmallTreeStateS2CPacket.register();

        VisibleRock0S2CPacket.register();
        VisibleTreeS2CPacket.register();

        FlashScreenEventS2CPacket.register();

        MistScreenEventS2CPacket.register();

        MistBoxesSyncS2CPacket.register();
    }
}
