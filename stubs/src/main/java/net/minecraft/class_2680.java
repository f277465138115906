// Stand-in for Minecraft 1.21.1 BlockState (class_2680, with AbstractBlockState's members): a block with property
// values; its public methods hand on to the block's protected behaviour, as Minecraft's do.
package net.minecraft;

import java.util.Map;

public class class_2680 extends class_2688<class_2248, class_2680> {
    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries) {
        super(block, entries);
    }

    public class_2248 method_26204() { return owner; }
    /**
     * Only field_10124 counts as air here; Minecraft reads isAir from each block's settings, so
     * other blocks can be air too.
     */
    public boolean method_26215() { return owner == class_2246.field_10124; }
    public boolean method_27852(class_2248 block) { return owner == block; }
    public boolean method_26164(class_6862<class_2248> tag) { return tag.contains(owner); }
    public long method_26190(class_2338 pos) { return class_3532.hashCode(pos); }
    public boolean hasBlockEntity() { return owner instanceof class_2343; }

    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return owner.method_9549(this, world, pos, class_3726.method_16194());
    }
    public class_265 getCollisionShape(class_1922 world, class_2338 pos, class_3726 context) {
        return owner.method_9549(this, world, pos, context);
    }
    public boolean canPlaceAt(class_4538 world, class_2338 pos) { return owner.method_9558(this, world, pos); }

    public void onStateReplaced(class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        owner.method_9536(this, world, pos, newState, moved);
    }
    public void onBlockAdded(class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        owner.method_9615(this, world, pos, oldState, notify);
    }
    public void neighborUpdate(class_1937 world, class_2338 pos, class_2248 sourceBlock, class_2338 sourcePos, boolean notify) {
        owner.method_9612(this, world, pos, sourceBlock, sourcePos, notify);
    }
    public void scheduledTick(class_3218 world, class_2338 pos, class_5819 random) {
        owner.method_9588(this, world, pos, random);
    }
    public void onEntityCollision(class_1937 world, class_2338 pos, class_1297 entity) {
        owner.method_9548(this, world, pos, entity);
    }
    public class_9062 onUseWithItem(class_1799 stack, class_1937 world, class_1657 player, class_1268 hand, class_3965 hit) {
        return owner.method_55765(stack, this, world, hit.method_17777(), player, hand, hit);
    }
    public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
        return owner.method_55766(this, world, hit.method_17777(), player, hit);
    }

    @Override
    public String toString() {
        // Starts from the block's registry id, whereas Minecraft's State.toString appends the
        // owner itself, which prints as Block{id}, before the property list.
        StringBuilder b = new StringBuilder(String.valueOf(class_7923.field_41175.method_10221(owner)));
        if (!entries.isEmpty()) {
            b.append('[');
            boolean first = true;
            for (Map.Entry<class_2769<?>, Comparable<?>> e : entries.entrySet()) {
                if (!first) b.append(',');
                first = false;
                b.append(e.getKey().getName()).append('=').append(nameOf(e.getKey(), e.getValue()));
            }
            b.append(']');
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Comparable<T>> String nameOf(class_2769<T> property, Comparable<?> value) {
        return property.name((T) value);
    }
}
