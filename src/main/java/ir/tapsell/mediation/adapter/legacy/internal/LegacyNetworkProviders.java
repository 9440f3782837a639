/*
 * Exposes a single public, mutable static TapsellBannerAdapter slot on a Provider type.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LegacyNetworkProviders implements Provider {

    public static TapsellBannerAdapter tapsellBannerAdapter;

}
