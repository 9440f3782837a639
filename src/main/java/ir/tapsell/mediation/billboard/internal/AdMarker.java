/*
 * Empty marker interface; implementing it adds no behaviour, only a type.
 */
package ir.tapsell.mediation.billboard.internal;

public interface AdMarker {

}
