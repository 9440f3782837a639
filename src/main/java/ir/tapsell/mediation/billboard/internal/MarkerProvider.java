/*
 * Holds one shared Marker in a static field, null until assigned; it implements no interface.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class MarkerProvider {
    public static Marker marker;
}
