/*
 * Background worker that fetches the user id over the network and stores it in the core
 * component's user id provider. It returns Retry on a failed fetch and Success otherwise. It
 * injects networkCourier from the core component before the fetch, and unlike ConfigFetchTask it
 * logs nothing and signals no lifecycle.
 */
package ir.tapsell.mediation.core.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.network.SdkRepository

class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("UserIdRequest", context, workerParameters) {

    internal lateinit var networkCourier: SdkRepository

    override suspend fun perform(): TaskResult {
        val coreInstance = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        coreInstance.inject(this)

        val fetchResult = networkCourier.fetchUserId()

        if (fetchResult.exceptionOrNull() == null) {
            val userId = fetchResult.getOrThrow()
            // The provider is read straight from the component, not from an injected field.
            coreInstance.userIdProvider().updateUserId(userId)
        } else {
            return TaskResult.Retry
        }

        return TaskResult.Success
    }

    companion object {
        const val TASK_ID = "tapsell_user_id_fetch_task"
    }

}
