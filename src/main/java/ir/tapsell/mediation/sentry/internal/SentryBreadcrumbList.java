/*
 * Wraps a raw ArrayList that starts empty; the reference is final but its contents can change.
 */
package ir.tapsell.mediation.sentry.internal;

import java.util.ArrayList;

public final class SentryBreadcrumbList {

  public final ArrayList breadcrumbs = new ArrayList<>();
}
