package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.BillboardConfigUpdaterProvider
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

/**
 * Fetches the billboard config and stores it; a failed fetch is retried by the scheduler.
 */
class BillboardConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardConfigFetch", context, workerParameters) {

    override suspend fun perform(): TaskResult {
        // The task can run before the billboard component is registered; throwing here fails the
        // run instead of retrying.
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard component in config fetch task")
        // The fetch result is returned unchanged, so its failure is what makes the scheduler
        // retry.
        return BillboardConfigUpdaterProvider.provide().fetchConfig()
    }
}
