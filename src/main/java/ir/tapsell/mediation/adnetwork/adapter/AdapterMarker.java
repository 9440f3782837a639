/*
 * An empty final class with no fields or methods, so it carries no state.
 */
package ir.tapsell.mediation.adnetwork.adapter;

public final class AdapterMarker {
}
