/*
 * Enum of three scaling choices for images, carrying no extra data.
 */
package ir.tapsell.mediation.billboard.internal;

public enum ImageScale {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP
}
