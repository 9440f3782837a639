/*
 * Four load states as plain constants that carry no extra data.
 */
package ir.tapsell.mediation.billboard.internal;

public enum LoadState {
	IDLE,
    LOADED,
    FAILED,
    TERMINATED
}
