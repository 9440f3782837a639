/*
 * Three repeat modes as plain constants that carry no extra data.
 */
package ir.tapsell.mediation.billboard.internal;

public enum RepeatMode {
    RESTART,
    REVERSE,
    INFINITE
}
