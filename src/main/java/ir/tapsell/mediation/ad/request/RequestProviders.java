/*
 * Exposes a single public, mutable static RequestCourier slot on a Provider type.
 */
package ir.tapsell.mediation.ad.request;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class RequestProviders implements Provider {

    public static RequestCourier requestCourier;
}
