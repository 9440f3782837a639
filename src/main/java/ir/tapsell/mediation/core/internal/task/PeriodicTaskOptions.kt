/*
 * Options for periodic tasks: subclasses supply the repeat interval and flex time, and the default
 * KEEP leaves existing unique periodic work in place.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingPeriodicWorkPolicy
import ir.tapsell.mediation.core.utils.common.Time

public abstract class PeriodicTaskOptions : TaskOptions() {
    public abstract fun repeatInterval(): Time

    public abstract fun flexibilityTime(): Time

    public open fun existingWorkPolicy(): ExistingPeriodicWorkPolicy = ExistingPeriodicWorkPolicy.KEEP
}
