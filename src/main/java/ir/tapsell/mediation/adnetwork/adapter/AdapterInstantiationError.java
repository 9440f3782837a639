/*
 * An adapter error with a fixed message, used when an adapter class could not be instantiated.
 */
package ir.tapsell.mediation.adnetwork.adapter;

public final class AdapterInstantiationError extends AdapterError {
    public static final AdapterInstantiationError INSTANCE = new AdapterInstantiationError();

    public AdapterInstantiationError() {
        super("Could not instantiate adapter class. Probably not implemented.");
    }
}
