/*
 * Empty final class; BannerPosition keeps one instance as its Companion field.
 */
package ir.tapsell.mediation.unity;

public final class AdPositionCompanion {
}
