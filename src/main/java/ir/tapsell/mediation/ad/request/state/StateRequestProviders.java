/*
 * Exposes a single public, mutable static AdRequestStateStore slot on a Provider type.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class StateRequestProviders implements Provider {

    public static AdRequestStateStore instance;
}
