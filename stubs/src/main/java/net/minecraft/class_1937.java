// Stand-in for Minecraft 1.21.1 World (class_1937): stores block states and block entities, notifies blocks as
// Minecraft does (replaced, added, neighbours), ticks block entities, scheduled block ticks and entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Keeps blocks in a map keyed by packed position, with air never stored, and keeps block entities,
 * entities and scheduled ticks in plain maps and lists with no chunks; tick advances time, then
 * runs due block ticks, block entity tickers and entities.
 */
public abstract class class_1937 implements class_1936 {
    public static final class_5321<class_1937> OVERWORLD =
            class_5321.method_29179(class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension")), class_2960.method_60655("minecraft", "overworld"));
    private static final class_2350[] UPDATE_ORDER = {class_2350.field_11039, class_2350.field_11034, class_2350.field_11033,
            class_2350.field_11036, class_2350.field_11043, class_2350.field_11035};

    public final boolean field_9236;
    protected final Map<Long, class_2680> blocks = new HashMap<>();
    protected final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final List<ScheduledTick> scheduled = new ArrayList<>();
    protected final Set<class_2338> changed = new LinkedHashSet<>();
    protected final class_5819 random = class_5819.method_43049(0L);
    protected long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    @Override public boolean method_8608() { return field_9236; }
    public long method_8510() { return time; }
    public class_5321<class_1937> method_27983() { return OVERWORLD; }
    /**
     * Fixed at -64, unlike Minecraft, which takes the bottom from the dimension.
     */
    public int getBottomY() { return -64; }

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos.method_10063());
        return state == null ? class_2246.field_10124.method_9564() : state;
    }

    @Override
    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    public Collection<class_2586> getBlockEntities() { return new ArrayList<>(blockEntities.values()); }

    public boolean method_8501(class_2338 pos, class_2680 state) { return method_8652(pos, state, 3); }

    /** Flags as Minecraft: 1 notifies neighbours, 2 sends the change to clients, 16 skips shape updates. */
    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        pos = pos.method_10062();
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        store(pos, state);
        // Both hooks run on client worlds as well, where Minecraft calls them only on the server.
        old.onStateReplaced(this, pos, state, (flags & 64) != 0);
        syncBlockEntity(pos, state);
        state.onBlockAdded(this, pos, old, (flags & 64) != 0);
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        // No shape updates are ever made, whatever flag 16 holds.
        if ((flags & 1) != 0) updateNeighbors(pos, state.method_26204());
        changed.add(pos);
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        // Always leaves air, where Minecraft leaves the block of any fluid there.
        return method_8652(pos, class_2246.field_10124.method_9564(), 3 | (move ? 64 : 0));
    }

    /**
     * No drops or break effects, unlike Minecraft's breakBlock.
     */
    public boolean breakBlock(class_2338 pos) { return method_8650(pos, false); }

    public void updateNeighbors(class_2338 pos, class_2248 source) {
        for (class_2350 d : UPDATE_ORDER) {
            class_2338 n = pos.method_10093(d);
            method_8320(n).neighborUpdate(this, n, source, pos, false);
        }
    }

    public void addBlockEntity(class_2586 be) {
        be.method_31662(this);
        be.cancelRemoval();
        class_2586 old = blockEntities.put(be.method_11016(), be);
        if (old != null && old != be) old.method_11012();
    }

    public void removeBlockEntity(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    /** Records a changed position; the server sends it to the client. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        changed.add(pos.method_10062());
    }

    public void scheduleBlockTick(class_2338 pos, class_2248 block, int delay) {
        // A repeated tick for the same position and block is queued again, where Minecraft keeps
        // only one.
        scheduled.add(new ScheduledTick(pos.method_10062(), block, time + delay));
    }

    public void spawnEntity(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
    }

    public List<? extends class_1657> method_18456() { return entitiesOf(class_1657.class); }

    protected <T> List<T> entitiesOf(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) if (type.isInstance(e)) found.add(type.cast(e));
        return found;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities)
            if (type.isInstance(e) && !e.method_31481() && e.method_5829().method_994(box) && filter.test((T) e)) found.add((T) e);
        return found;
    }

    /** True when no block collision shape at those positions holds the box for this entity. */
    public boolean method_8587(class_1297 entity, class_238 box) {
        // Only block shapes count; Minecraft also counts entity collisions and the world border.
        class_3726 context = entity == null ? class_3726.method_16194() : class_3726.method_16195(entity);
        for (class_2338 p : class_2338.iterate(class_3532.method_15357(box.field_1323), class_3532.method_15357(box.field_1322),
                class_3532.method_15357(box.field_1321), class_3532.method_15357(box.field_1320 - 1e-7),
                class_3532.method_15357(box.field_1325 - 1e-7), class_3532.method_15357(box.field_1324 - 1e-7)))
            for (class_238 b : method_8320(p).getCollisionShape(this, p, context).getBoxes())
                if (b.method_989(p.method_10263(), p.method_10264(), p.method_10260()).method_994(box)) return false;
        return true;
    }

    @Override
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        // Only logs the sound; no player hears it.
        launcher.Log.line("sound " + sound.id() + " at " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260());
    }

    @Override
    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** One game tick of this world: time, scheduled block ticks, block entity tickers, entities. */
    public void tick() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduled.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.at <= time) { due.add(t); it.remove(); }
        }
        for (ScheduledTick t : due) {
            class_2680 state = method_8320(t.pos);
            if (state.method_27852(t.block) && this instanceof class_3218 sw) state.scheduledTick(sw, t.pos, random);
        }
        tickBlockEntities();
        for (class_1297 e : new ArrayList<>(entities)) {
            if (e.method_31481()) { entities.remove(e); continue; }
            e.tick();
            if (e.method_31481()) entities.remove(e);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (class_2586 be : new ArrayList<>(blockEntities.values())) {
            if (be.isRemoved()) continue;
            class_2680 state = method_8320(be.method_11016());
            if (!(state.method_26204() instanceof class_2343 provider)) continue;
            class_5558 ticker = provider.method_31645(this, state, (class_2591) be.getType());
            if (ticker != null) ticker.tick(this, be.method_11016(), state, be);
        }
    }

    /** Positions changed since the last call, for sending to clients. */
    public List<class_2338> takeChanged() {
        List<class_2338> out = new ArrayList<>(changed);
        changed.clear();
        return out;
    }

    /** Sets a state with no notifications at all, as a chunk being loaded or received. */
    public void setStateQuietly(class_2338 pos, class_2680 state) {
        pos = pos.method_10062();
        store(pos, state);
        class_2586 be = blockEntities.get(pos);
        if (be != null && !be.getType().supports(state)) removeBlockEntity(pos);
        syncBlockEntity(pos, state);
    }

    private void store(class_2338 pos, class_2680 state) {
        if (state.method_26215()) blocks.remove(pos.method_10063());
        else blocks.put(pos.method_10063(), state);
    }

    /** The block entity there takes the new state when its type serves it; otherwise the block makes one, if it has any. */
    private void syncBlockEntity(class_2338 pos, class_2680 state) {
        class_2586 be = blockEntities.get(pos);
        if (be != null && be.getType().supports(state)) be.setCachedState(state);
        else if (state.method_26204() instanceof class_2343 provider && (be = provider.method_10123(pos, state)) != null) addBlockEntity(be);
    }

    public Map<Long, class_2680> allBlocks() { return blocks; }

    private record ScheduledTick(class_2338 pos, class_2248 block, long at) {}
}
