/*
 * Exposes a single public, mutable static CoreLifecycleBinder slot on a Provider type.
 */
package ir.tapsell.mediation;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LifecycleProviders implements Provider {

    public static CoreLifecycleBinder lifecycleBinder;
}
