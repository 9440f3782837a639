/*
 * Exposes a single public, mutable static AdStateHolder slot on a Provider type.
 */
package ir.tapsell.mediation.ad;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class AdProviders implements Provider {

    public static AdStateHolder instance;
}
