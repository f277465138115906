// Stand-in for Cobblemon's ClientStorageManager: which party slot the player has selected in the HUD.
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private int selectedSlot = 0;

    public int getSelectedSlot() {
        return selectedSlot;
    }

    public void setSelectedSlot(int selectedSlot) {
        this.selectedSlot = selectedSlot;
    }
}
