/*
 * Common contract for task workers, plus the input-data keys that both task bases read for the
 * name and attempt cap.
 */
package ir.tapsell.mediation.core.internal.task

import androidx.work.WorkerParameters

public interface TapsellTask {
    public val taskName: String
    public val workerParams: WorkerParameters

    public companion object {
        public const val DATA_TASK_NAME: String = "%task_name"
        public const val DATA_MAX_ATTEMPTS_COUNT: String = "%max_attempts_count"
    }
}
