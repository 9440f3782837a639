/*
 * Keeps one static, mutable SentryAdapters reference, null until code assigns it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SentryEventProvider implements Provider {

  public static SentryAdapters instance;
}
