/*
 * Fetches the Billboard config and decides whether the periodic fetch job should exist.
 * fetchConfig serves as a task body: on success it stores the map in BillboardConfig and returns
 * Success, and on any failure it returns Retry. scheduleConfigCaptureTaskIfEnabled reads its
 * switch and interval from that stored config, so it follows the last saved values.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.utils.common.days

internal class BillboardConfigUpdater(
    val taskScheduler: TaskScheduler,
    val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val coreLifecycle: CoreLifecycle,
    val userIProvider: UserIdProvider
) {

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchConfig(): CoroutineTapsellTask.TaskResult {
        val fetchResult = networkCourier.fetchConfig()
        val exception = fetchResult.exceptionOrNull()
        return if (exception == null) {
            // The cast is unchecked, so a successful result is assumed to be a string-keyed map.
            val result = fetchResult.getOrNull() as Map<String, Any>
            Tlog.debug(LogTags.billboardTag, "New Billboard config was retrieved successfully.", "Config" to result)
            billboardConfig.updateConfig(result)
            CoroutineTapsellTask.TaskResult.Success
        } else {
            Tlog.error(LogTags.billboardTag, "Failure trying to get Billboard config. Scheduling a retry.", exception)
            CoroutineTapsellTask.TaskResult.Retry
        }
    }

    fun scheduleConfigCaptureTaskIfEnabled() {
        if (billboardConfig.getBoolean("configUpdateEnabled", false)) {
            // Falls back to one day when no interval is stored.
            val interval = billboardConfig.getTime("configUpdateInterval", days(1L))
            taskScheduler.schedulePeriodicTask(BillboardConfigFetchTaskOptions(interval))
        } else {
            taskScheduler.cancelTask("billboard_config_fetch_task")
        }
    }
}
