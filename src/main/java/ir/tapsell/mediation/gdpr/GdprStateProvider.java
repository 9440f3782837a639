/*
 * Keeps one static, mutable GdprDependencies reference, null until code assigns it.
 */
package ir.tapsell.mediation.gdpr;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class GdprStateProvider implements Provider {

  public static GdprDependencies lifecycleHolder;
}
