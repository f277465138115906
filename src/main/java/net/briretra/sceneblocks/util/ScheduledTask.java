package net.briretra.sceneblocks.util;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Lightweight scheduled task that runs after a given number of server ticks.
 * Managed globally; register once during mod init.
 */
public final class ScheduledTask {
    private static final Set<ScheduledTask> ALL = ConcurrentHashMap.newKeySet();

    private int ticksLeft;
    private Runnable action;
    private volatile boolean cancelled;

    public ScheduledTask(int delayTicks, Runnable action) {
        // Negative delays become 0. The constructor adds the task to ALL, so any task created with
        // new is scheduled.
        this.ticksLeft = Math.max(0, delayTicks);
        this.action = action;
        ALL.add(this);
    }

    // Convenience overload for long delays, clamped to the int range
    public ScheduledTask(long delayTicks, Runnable action) {
        // For example, 5_000_000_000L becomes 2147483647 and -3L becomes 0.
        this((int) Math.max(0L, Math.min(delayTicks, Integer.MAX_VALUE)), action);
    }

    /**
     * This also lowers ticksLeft, so calling it shortens the remaining delay.
     */
    public int decrementAndGetTicks() { return --this.ticksLeft; }

    /**
     * Runs the action at most once. finally cancels the task even if the action throws.
     */
    public void run() {
        try {
            if (!cancelled && action != null) {
                action.run();
            }
        } finally {
            // After attempt, remove to avoid leak even if exception occurs
            cancel();
        }
    }

    public void cancel() {
        cancelled = true;
        action = null;
        ALL.remove(this);
    }

    public static ScheduledTask runLater(int delayTicks, Runnable action) {
        return new ScheduledTask(delayTicks, action);
    }

    // Internal ticking for all scheduled tasks
    private void tick() {
        if (cancelled) return;
        // Post-decrement means a delay of 0 runs on the first tick, and a delay of N runs on the
        // (N+1)th tick after creation.
        if (ticksLeft-- <= 0) {
            run();
        }
    }

    private static void tickAll(MinecraftServer server) {
        // The concurrent set tolerates tasks scheduling or cancelling tasks while iterating
        Iterator<ScheduledTask> it = ALL.iterator();
        while (it.hasNext()) {
            ScheduledTask t = it.next();
            // A throwing task is logged and cancelled, so the other tasks in this pass still tick.
            try { t.tick(); } catch (Throwable ex) { ex.printStackTrace(); t.cancel(); }
        }
    }

    public static void cancelAll() {
        // Cancelled tasks are dropped without running their action.
        for (ScheduledTask t : ALL) t.cancel();
        ALL.clear();
    }

    // Register global ticker once during mod init
    public static void register() {
        // Each call adds another ticker, which would count tasks down more than once per tick.
        ServerTickEvents.END_SERVER_TICK.register(ScheduledTask::tickAll);
        // Both the stopping and stopped events drop pending tasks. None of them run.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> cancelAll());
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> cancelAll());
    }
}
