package ir.tapsell.mediation.adnetwork.adapter;

/**
 * An error returned by the adapter for any reason
 */
public abstract class AdapterError {

    /**
     * Holds a readable description of the error; it is set once at construction.
     */
    public final String message;
    public AdapterError(String message) {
        this.message = message;
    }
}
