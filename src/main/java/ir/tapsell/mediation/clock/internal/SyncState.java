/*
 * Three-valued enum with ordinals IDLE 0, SYNCING 1 and STOPPED 2.
 */
package ir.tapsell.mediation.clock.internal;

public enum SyncState {
    IDLE,
    SYNCING,
    STOPPED
}
