/*
 * Exposes a single public, mutable static MediationInfoAdapter slot on a Provider type.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class MediationInfoProviders implements Provider {

    public static MediationInfoAdapter mediationInfoAdapter;
}
