package ir.tapsell.mediation.adnetwork;

/**
 * Default options for an ad.
 */
public final class DefaultAdOptions implements AdOptions {
    /**
     * Shared instance that carries no options of its own.
     */
    public static final DefaultAdOptions INSTANCE = new DefaultAdOptions();
}
