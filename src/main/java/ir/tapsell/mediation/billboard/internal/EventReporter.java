/*
 * Reports, for an event id, either an error text or a success text.
 */
package ir.tapsell.mediation.billboard.internal;

public interface EventReporter {

    void trackError(String eventId, String error);

    void trackSuccess(String eventId, String event);
}
