/*
 * Exposes a single public, mutable static AdShowManager slot on a Provider type.
 */
package ir.tapsell.mediation.ad.show;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class ShowProviders implements Provider {

    public static AdShowManager adShowManager;
}
