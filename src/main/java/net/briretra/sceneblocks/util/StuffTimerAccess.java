/*
 * Declares one method taking a long tick count and a Runnable to schedule.
 */
package net.briretra.sceneblocks.util;

public interface StuffTimerAccess {
    void sceneblocks$scheduleTask(long ticks, Runnable task);
}
