/*
 * Exposes a single public, mutable static LegacyInterstitialAdapter slot on a Provider type.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LegacyInterstitialProviders implements Provider {

    public static LegacyInterstitialAdapter legacyInterstitialAdapter;
}
