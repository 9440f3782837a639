/*
 * Keeps one static, mutable SentryBreadcrumbList reference, which stays null until code assigns
 * it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class SentryBreadcrumbListProvider implements Provider{

  public static SentryBreadcrumbList breadcrumbList;
}
