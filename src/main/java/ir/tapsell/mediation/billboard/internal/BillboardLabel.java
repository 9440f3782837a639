/*
 * Holds one shared label text in a mutable static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

public abstract class BillboardLabel {
    public static String text = null;

}
