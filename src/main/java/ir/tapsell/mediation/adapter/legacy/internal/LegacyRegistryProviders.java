/*
 * Exposes a single public, mutable static LegacyRegistry slot on a Provider type.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LegacyRegistryProviders implements Provider {

    public static LegacyRegistry legacyRegistry;
}
