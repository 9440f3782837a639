/*
 * Five sizing modes as plain constants that carry no extra data.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ViewSizing {
    FIT,
    FIXED_WIDTH,
    FIXED_HEIGHT,
    FILL,
    ZOOM
}
