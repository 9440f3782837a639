/*
 * Keeps one static, mutable SentryLogHandler reference, null until code assigns it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SentryConfigProvider implements Provider {

  public static SentryLogHandler instance;
}
