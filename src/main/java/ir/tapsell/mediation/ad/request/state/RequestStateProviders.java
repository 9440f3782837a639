/*
 * Exposes a single public, mutable static RequestManager slot on a Provider type.
 */
package ir.tapsell.mediation.ad.request.state;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class RequestStateProviders implements Provider {

    public static RequestManager instance;
}
