/*
 * Keeps one static, mutable CoreComponent reference, null until code assigns it.
 */
package ir.tapsell.mediation.sentry.internal;

import ir.tapsell.mediation.core.di.CoreComponent;

public abstract class CoreComponentHolder {

  public static CoreComponent coreComponent;
}
