/*
 * Keeps one static, mutable Sentry reference, which stays null until code assigns it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;
import ir.tapsell.mediation.sentry.Sentry;

public abstract class SentryInstanceProvider implements Provider {

  public static Sentry instance;

}
