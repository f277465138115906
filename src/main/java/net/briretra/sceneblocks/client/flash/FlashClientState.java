/*
 * Holds one static flag for the local player, read by isInFlashBox and written by setInFlashBox;
 * it starts false and nothing here resets it.
 */
package net.briretra.sceneblocks.client.flash;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-side cached state for the *local* player.
 */
@Environment(EnvType.CLIENT)
public final class FlashClientState {
    private static boolean inFlashBox = false;

    private FlashClientState() {}

    public static boolean isInFlashBox() {
        return inFlashBox;
    }

    public static void setInFlashBox(boolean value) {
        inFlashBox = value;
    }
}
