/*
 * Keeps a client-side set of block positions, each tagged with its dimension, that should render
 * invisible. Add and remove work only for a client world, and each asks the renderer to redraw
 * that block. An entry is dropped once the block at its position is no longer a small tree or one
 * of the two rock-smash rocks. The per-tick sweep also drops it once the current world is in
 * another dimension. The set is shared static state, wrapped as a synchronized set.
 */
package net.briretra.sceneblocks.client;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import net.briretra.sceneblocks.block.custom.SmallTreeBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmash2xBlock;
import net.briretra.sceneblocks.block.custom.rock.RockWithRockSmashBlock;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_310;
import net.minecraft.class_4208;
import net.minecraft.class_638;

@Environment(EnvType.CLIENT)
public final class ClientInvisibility {
    /**
     * Keys pair dimension with position, so the same coordinates in two dimensions stay separate
     * entries.
     */
    private static final Set<class_4208> INVISIBLE = Collections.synchronizedSet(new HashSet<>());

    private ClientInvisibility() {}

    public static boolean isInvisible(class_1937 world, class_2338 pos) {
        // Any world that is not a client world reports visible.
        if (!(world instanceof class_638 cw)) return false;
        return INVISIBLE.contains(class_4208.method_19443(cw.method_27983(), pos));
    }

    public static void add(class_1937 world, class_2338 pos) {
        if (!(world instanceof class_638 cw)) return;
        INVISIBLE.add(class_4208.method_19443(cw.method_27983(), pos));
        requestRerender(pos);
    }

    public static void remove(class_1937 world, class_2338 pos) {
        if (!(world instanceof class_638 cw)) return;
        INVISIBLE.remove(class_4208.method_19443(cw.method_27983(), pos));
        requestRerender(pos);
    }

    /** Toglie l'entry se al posto non c'è piú il mio blocco “invisibile”. */
    public static void pruneIfDifferentBlock(class_1937 world, class_2338 pos) {
        if (!(world instanceof class_638 cw)) return;
        class_4208 gp = class_4208.method_19443(cw.method_27983(), pos);
        // Untracked positions return early without reading the block state.
        if (!INVISIBLE.contains(gp)) return;

        class_2680 bs = world.method_8320(pos);
        boolean isOurBlock =
                bs.method_26204() instanceof SmallTreeBlock
                        || bs.method_26204() instanceof RockWithRockSmashBlock
                        || bs.method_26204() instanceof RockWithRockSmash2xBlock;

        // Going through remove also triggers a redraw, so the block that replaced ours shows
        // again.
        if (!isOurBlock) remove(world, pos);
    }

    /** Pulisce le entry stale quando ti muovi in altre dimensioni/mondi. Chiama ogni tick client. */
    public static void tickPruneAll() {
        class_310 mc = class_310.method_1551();
        // With no client or no loaded world the sweep is skipped and entries are kept.
        if (mc == null || mc.field_1687 == null) return;

        Iterator<class_4208> it = INVISIBLE.iterator();
        while (it.hasNext()) {
            class_4208 gp = it.next();
            // Entries from another dimension go first; after moving from one dimension to another,
            // all entries of the old one are dropped on the next tick.
            if (!gp.comp_2207().equals(mc.field_1687.method_27983())) {
                it.remove();
                continue;
            }
            class_2338 pos = gp.comp_2208();
            class_2680 bs = mc.field_1687.method_8320(pos);
            boolean isOurBlock =
                    bs.method_26204() instanceof SmallTreeBlock
                            || bs.method_26204() instanceof RockWithRockSmashBlock
                            || bs.method_26204() instanceof RockWithRockSmash2xBlock;
            // Same block check as pruneIfDifferentBlock, but removal goes through the iterator so
            // the set is not changed under the loop, and no redraw is requested.
            if (!isOurBlock) it.remove();
        }
    }

    // Prova a ridisegnare solo il blocco, altrimenti ricade su un aggiornamento più ampio del renderer
    private static void requestRerender(class_2338 pos) {
        class_310 cli = class_310.method_1551();
        if (cli == null || cli.field_1769 == null) return;
        try {
            // Tries to redraw just this block's area first; any throwable falls back to a broader
            // renderer refresh, then to a last one, and every failure is swallowed so add and
            // remove never throw from here.
            cli.field_1769.method_8571(pos.method_10263(), pos.method_10264(), pos.method_10260());
        } catch (Throwable ignore) {
            try {
                cli.field_1769.method_3292();
            } catch (Throwable ignore2) {
                try { cli.field_1769.method_3279(); } catch (Throwable ignore3) {}
            }
        }
    }
}
