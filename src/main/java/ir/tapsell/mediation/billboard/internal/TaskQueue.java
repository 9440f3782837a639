package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedList;

/**
 * Keeps the caller's list as given; no copy is made, so later changes by the caller show here.
 */
public final class TaskQueue {
    public final LinkedList tasks;
    public final EventReporter listener;

    public TaskQueue(LinkedList tasks, EventReporter listener) {
        this.tasks = tasks;
        this.listener = listener;
    }
}
