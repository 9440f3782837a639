/*
 * Options for one-time tasks; the default APPEND chains new work after existing unique work.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.ExistingWorkPolicy

public abstract class OneTimeTaskOptions : TaskOptions() {
    public open fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND
}
