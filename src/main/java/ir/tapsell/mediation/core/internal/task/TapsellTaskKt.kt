/*
 * Builds WorkManager input Data from key/value pairs by delegating to workDataOf.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.Data
import androidx.work.workDataOf

public fun taskDataOf(vararg pairs: Pair<String, Any?>): Data =
    workDataOf(*pairs)
