/*
 * Two static slots, one for the core component and one for the Sentry component, both null until
 * assigned.
 */
package ir.tapsell.mediation.session.internal;

import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.sentry.di.SentryComponent;

public abstract class ComponentHolder {

  public static CoreComponent coreComponent;
  public static SentryComponent sentryComponent;
}
