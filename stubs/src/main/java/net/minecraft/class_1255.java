// Stand-in for Minecraft 1.21.1 ThreadExecutor (class_1255): tasks queued with execute() run, in order, on the next
// runTasks() (the server's and the client's game thread).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public abstract class class_1255 {
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public void execute(Runnable task) { tasks.add(task); }

    public void runTasks() {
        Runnable task;
        while ((task = tasks.poll()) != null) task.run();
    }
}
