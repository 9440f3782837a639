/*
 * Hands out queued ids one at a time and forwards success or error reports for them to the
 * EventReporter.
 */
package ir.tapsell.mediation.billboard.internal;

import java.util.LinkedList;

public final class TaskQueue {
    public final LinkedList<String> tasks;
    public final EventReporter listener;

    public TaskQueue(LinkedList<String> tasks, EventReporter listener) {
        this.tasks = tasks;
        this.listener = listener;
    }

    /**
     * Takes the next waiting id, or null when none is left.
     */
    public String pop() {
        // poll removes the head of the very list passed in, so the list's owner sees each removal.
        return tasks.poll();
    }

    public void trackLoaded(String id, String adId) {
        listener.trackSuccess(id, adId);
    }

    public void trackError(String id, String message) {
        listener.trackError(id, message);
    }
}
