/*
 * Holds one shared TimingTaskScheduler in a static field, null until assigned.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.core.utils.common.di.Provider;

public abstract class HandlerProvider implements Provider{
    public static TimingTaskScheduler instance;
}
