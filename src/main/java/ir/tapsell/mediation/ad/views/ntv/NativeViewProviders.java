/*
 * Exposes a single public, mutable static NativeLayoutInflater slot on a Provider type.
 */
package ir.tapsell.mediation.ad.views.ntv;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class NativeViewProviders implements Provider {

    public static NativeLayoutInflater instance;
}
