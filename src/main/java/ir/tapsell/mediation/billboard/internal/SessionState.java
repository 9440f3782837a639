/*
 * Four session states as plain constants, in declaration (ordinal) order.
 */
package ir.tapsell.mediation.billboard.internal;

public enum SessionState {
    INITIATED,
    ACTIVE,
    PAUSED,
    TERMINATED
}
