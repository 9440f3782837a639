/*
 * Exposes a single public, mutable static NativeAdUnityCommunicator slot on a Provider type.
 */
package ir.tapsell.mediation.adapter.legacy.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LegacyAdapterProviders implements Provider {

    public static NativeAdUnityCommunicator nativeAdUnityCommunicator;
}
