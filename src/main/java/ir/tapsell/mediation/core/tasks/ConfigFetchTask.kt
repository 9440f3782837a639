/*
 * Background worker that fetches the SDK config over the network, stamps the current user id into
 * it and stores it in the config held by the scheduler. It first pulls the core component and
 * injects both lateinit fields, so they are not usable until perform() has run that step. Success
 * and failure both tell the core lifecycle that the fetch finished, then report Success or Retry
 * to the task base.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.ConfigFetchScheduler
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.network.SdkRepository

class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("ConfigFetch", context, workerParameters) {

    internal lateinit var networkCourier: SdkRepository
    internal lateinit var configProvider: ConfigFetchScheduler

    override suspend fun perform(): TaskResult {
        val coreInstance = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        // Fills networkCourier and configProvider, which are read only after this point.
        coreInstance.inject(this)

        val fetchResult = networkCourier.fetchSdkConfig()

        val exception = fetchResult.exceptionOrNull()
        if (exception == null) {
            val config = fetchResult.getOrThrow()
            Tlog.debug(
                LogTag.T_CONFIG,
                "New SDK config was retrieved successfully.",
                "Config" to config
            )
            // Works on a copy of the fetched map and overwrites any server-sent userId with the
            // local one. For example, {"a":"1","userId":"x"} becomes {"a":"1","userId":<local id
            // as text>}.
            configProvider.tapsellConfig.updateConfig(
                config.toMutableMap().apply {
                    set("userId", configProvider.userIdProvider.getUserId().toString())
                }
            )
        } else {
            Tlog.error(
                LogTag.T_CONFIG,
                "Failure trying to get SDK config. Scheduling a retry.",
                exception
            )
            // Signalled before returning Retry, so the lifecycle learns this attempt ended even
            // when another attempt follows.
            configProvider.coreLifecycle.configFetchResultCompleted()
            return TaskResult.Retry
        }
        configProvider.coreLifecycle.configFetchResultCompleted()
        return TaskResult.Success
    }

    companion object {
        private const val PERIODIC_TASK_ID = "tapsell_config_fetch_task"
        private const val ONE_SHOT_TASK_ID = "tapsell_one_time_config_fetch_task"
    }

}
