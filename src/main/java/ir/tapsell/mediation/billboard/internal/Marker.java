/*
 * Empty final class; its instances carry no fields or behavior.
 */
package ir.tapsell.mediation.billboard.internal;

public final class Marker {

}
