/*
 * Keeps one shared CoreLifecycle in a public static field that any code can replace.
 */
package ir.tapsell.mediation.core.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class CoreLifecycleHolder implements Provider {

    public static CoreLifecycle instance;
}
