/*
 * Keeps one static, mutable SentryContextHolder reference, null until code assigns it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SentryStateProvider implements Provider {

  public static SentryContextHolder stateHolder;
}
