package ir.tapsell.mediation.adapter.legacy.internal;

/**
 * It is abstract with only a static field, so it is never instantiated directly.
 */
public abstract class AdapterHolder {
    /**
     * Static holder for the adapter AdapterProviderImpl hands out; null until it builds one.
     */
    public static LegacyAdapter instance;
}
