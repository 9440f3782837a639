/*
 * Four player states: active, two kinds of paused, and destroyed.
 */
package ir.tapsell.mediation.billboard.internal;

public enum PlayerState {
    ACTIVE,
    PAUSED,
    ONSCREEN_PAUSED,
    DESTROYED
}
