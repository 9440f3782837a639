/*
 * Exposes a single public, mutable static AdapterRegistry2 slot on a Provider type.
 */
package ir.tapsell.mediation.adnetwork.adapter;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdapterProviders implements Provider {

    public static AdapterRegistry2 instance;
}
