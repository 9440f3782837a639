/*
 * Exposes a single public, mutable static ManifestReaderHolder slot on a Provider type.
 */
package ir.tapsell.mediation;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class CoreProviders implements Provider {

    public static ManifestReaderHolder manifestReaderHolder;
}
