/*
 * Keeps one static, mutable LifecycleStates reference, null until code assigns it.
 */
package ir.tapsell.mediation.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class LifecycleStatesProvider implements Provider {

  public static LifecycleStates instance;
}
