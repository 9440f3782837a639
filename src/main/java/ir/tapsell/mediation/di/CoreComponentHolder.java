/*
 * Keeps the core, Sentry and clock components in static fields, which injectDependencies fills
 * together.
 */
package ir.tapsell.mediation.di;

import ir.tapsell.mediation.clock.di.ClockComponent;
import ir.tapsell.mediation.core.di.CoreComponent;
import ir.tapsell.mediation.sentry.di.SentryComponent;

public abstract class CoreComponentHolder {

    public static CoreComponent coreComponent;

    public static SentryComponent sentryComponent;

    public static ClockComponent clockComponent;

    /**
     * Each call overwrites all three fields, with no null check or guard against a repeat call, so
     * the last call wins.
     */
    public static void injectDependencies(CoreComponent core, SentryComponent sentry, ClockComponent clock) {
        coreComponent = core;
        sentryComponent = sentry;
        clockComponent = clock;
    }
}
