// Stand-in for Minecraft 1.21.1 LivingEntity (class_1309): status effects (ticking down) and a held stack.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    protected class_1799 mainHand = class_1799.field_8037;

    public class_1309(class_1937 world) { super(world); }

    /**
     * The off hand always holds the empty stack here.
     */
    public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : class_1799.field_8037; }
    public void setStackInHand(class_1268 hand, class_1799 stack) { if (hand == class_1268.field_5808) mainHand = stack; }

    public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }

    /**
     * Always true here, and it replaces any existing instance; Minecraft merges the new one into
     * the old one and can return false.
     */
    public boolean method_6092(class_1293 effect) {
        boolean added = !effects.containsKey(effect.getEffectType());
        effects.put(effect.getEffectType(), effect);
        if (added) launcher.Log.line("effect added " + effect.getEffectType().value().id() + " to " + getName());
        return true;
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        if (effects.remove(effect) == null) return false;
        launcher.Log.line("effect removed " + effect.value().id() + " from " + getName());
        return true;
    }

    public String getName() { return getClass().getSimpleName(); }

    /** The client's copy of its own player gets the server's effects (as the effect packets bring them), quietly. */
    public void copyEffectsFrom(class_1309 server) {
        effects.clear();
        for (class_1293 e : server.effects.values())
            effects.put(e.getEffectType(), new class_1293(e.getEffectType(), e.getDuration(), e.getAmplifier(), false, false, false));
    }

    @Override
    public void tick() {
        super.tick();
        for (Iterator<class_1293> it = effects.values().iterator(); it.hasNext(); ) {
            class_1293 e = it.next();
            if (!e.tickDown()) {
                it.remove();
                launcher.Log.line("effect ended " + e.getEffectType().value().id() + " on " + getName());
            }
        }
    }
}
