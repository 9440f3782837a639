/*
 * Keeps one static, mutable SentryUrlConfig reference, null until code assigns it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SentryPropertiesProvider implements Provider {

  public static SentryUrlConfig instance;
}
