/*
 * An adapter error with a fixed message, used when an ad network was not enabled.
 */
package ir.tapsell.mediation.adnetwork.adapter;

public final class NetworkDisabledError extends AdapterError {
    public static final NetworkDisabledError INSTANCE = new NetworkDisabledError();

    public NetworkDisabledError() {
        super("The adNetworks was not enabled.");
    }
}
