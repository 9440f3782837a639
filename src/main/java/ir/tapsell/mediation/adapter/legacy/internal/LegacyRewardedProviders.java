/*
 * Exposes a single public, mutable static LegacyRewardedAdapter slot on a Provider type.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LegacyRewardedProviders implements Provider {

    public static LegacyRewardedAdapter legacyRewardedAdapter;
}
