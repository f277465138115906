/*
 * Holds a block state to copy and an optional linked receiver position for one block, saves both
 * to NBT and sends them to clients. Each setter marks the entity dirty and, on a server world,
 * sends a block update and queues the position in the chunk manager. Clients then get an update
 * packet built from the full NBT. Air stands for "no mimic" and is never written, so loading data
 * without the tag gives air again.
 */
package net.briretra.sceneblocks.block.entity.custom.camo;

import net.briretra.sceneblocks.block.entity.SBBlockEntities;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_7225;
import net.minecraft.class_7924;

import org.jetbrains.annotations.Nullable;

public class CamoBlockEntity extends class_2586 {

    // Estado mimetizado
    private class_2680 mimicState = class_2246.field_10124.method_9564();

    // Opcional: receptor linkado
    private class_2338 linkedReceiverPos = null;

    public CamoBlockEntity(class_2338 pos, class_2680 state) {
        super(SBBlockEntities.CAMO_BE, pos, state);
    }

    /* ---------- Helpers ---------- */

    public class_2680 getMimicState() {
        return mimicState;
    }

    public void setMimicState(class_2680 state) {
        // Null becomes air, so this setter never stores null.
        if (state == null) state = class_2246.field_10124.method_9564();
        this.mimicState = state;
        method_5431();
        // Only a server world gets this: passing the current state as both old and new notifies
        // listeners without changing the block, and marking the position queues a resend to
        // clients; on a client world the change stays local.
        if (field_11863 instanceof class_3218 sw) {
            sw.method_8413(field_11867, method_11010(), method_11010(), 3);
            sw.method_14178().method_14128(field_11867);
        }
    }

    public class_2338 getLinkedReceiverPos() {
        return linkedReceiverPos;
    }

    public void setLinkedReceiverPos(class_2338 pos) {
        this.linkedReceiverPos = pos;
        method_5431();
        if (field_11863 instanceof class_3218 sw) {
            sw.method_8413(this.field_11867, method_11010(), method_11010(), 3);
            sw.method_14178().method_14128(this.field_11867);
        }
    }

    /* ---------- NBT ---------- */

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        // An air mimic adds no tag, so an unset camo writes nothing extra.
        if (!mimicState.method_27852(class_2246.field_10124)) {
            nbt.method_10566("Mimic", class_2512.method_10686(mimicState));
        }
        if (linkedReceiverPos != null) {
            nbt.method_10544("LinkedReceiver", linkedReceiverPos.method_10063());
        }
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // A missing tag resets to air rather than keeping the old value, so a resync that carries
        // no mimic clears it on the client as well.
        if (nbt.method_10545("Mimic")) {
            class_7225.class_7226<class_2248> blockLookup = registryLookup.method_46762(class_7924.field_41254);
            this.mimicState = class_2512.method_10681(blockLookup, nbt.method_10562("Mimic"));
        } else {
            this.mimicState = class_2246.field_10124.method_9564();
        }
        // The position goes through a packed long both ways, so a saved position comes back equal;
        // with no tag the link becomes null.
        this.linkedReceiverPos = nbt.method_10545("LinkedReceiver") ? class_2338.method_10092(nbt.method_10537("LinkedReceiver")) : null;
    }

    /* Sync al client (render/fetch di block entity nuovi) */

    @Override
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        // Initial chunk data carries the full NBT, so a client loading the chunk sees mimic and
        // link without waiting for an update.
        return method_38244(registryLookup);
    }

    /** Usa il pacchetto di aggiornamento della block entity */
    @Nullable
    @Override
    public class_2596<class_2602> method_38235() {
        // The packet is created from this entity, so it carries the same NBT as the initial chunk
        // data above.
        return class_2622.method_38585(this);
    }

}
