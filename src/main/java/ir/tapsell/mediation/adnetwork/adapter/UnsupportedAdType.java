/*
 * An adapter error with a fixed message, used when an adapter does not support the requested ad
 * type.
 */
package ir.tapsell.mediation.adnetwork.adapter;

public final class UnsupportedAdType extends AdapterError {
    public static final UnsupportedAdType INSTANCE = new UnsupportedAdType();

    public UnsupportedAdType() {
        super("Adapter does not support the requested ad type.");
    }
}
