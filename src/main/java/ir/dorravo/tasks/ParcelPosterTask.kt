/*
 * Runs as a one-time background task that gathers every pending message and wraps them in a
 * parcel. The parcel carries a new id, the user id, the custom id and a stamp, and is sent through
 * the network courier. If the send fails, the task asks to be retried. On success, the parcel
 * manager is told, and pending messages whose ids are now among the sent ids are dropped. Options
 * set how the work is queued: it needs a connected network and gets at most five attempts with
 * exponential backoff.
 */
package ir.dorravo.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.dorravo.internal.MetrixComponent
import ir.dorravo.messaging.Parcel
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.core.internal.task.OneTimeTaskOptions
import ir.tapsell.mediation.core.utils.common.IdGenerator
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.seconds
import kotlin.reflect.KClass

/**
 * Sends every pending message in one parcel; a failed send is retried with backoff.
 */
class ParcelPosterTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("ParcelPoster", context, workerParameters) {

    override suspend fun perform(): TaskResult {
        // A missing component throws rather than asking for a retry.
        val metrix = TapsellInternals.getComponent(MetrixComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Metrix instance in parcel poster task")
        val messageStore = metrix.messageStore
        val messages = messageStore.pendingMessages.map { it.message }
        // With nothing pending, the task succeeds without sending anything.
        if (messages.isEmpty()) return TaskResult.Success

        // An empty custom id is sent as null.
        val parcel = Parcel(
            IdGenerator.generateId(),
            metrix.core.userIdProvider().getUserId(),
            metrix.userCustomId.get().takeIf { it.isNotEmpty() },
            metrix.stampRegistry.stamp(),
            messages
        )
        val result = metrix.networkCourier.sendParcel(parcel)
        result.exceptionOrNull()?.let {
            // Messages stay pending on failure, so the retry sends them again together with any
            // that arrive meanwhile.
            Tlog.warn(Tag("Messaging"), "Sending parcel failed", it, "Messages" to messages.size)
            return TaskResult.Retry
        }
        metrix.parcelManager.onParcelSent(messages)
        // Removal checks sentMessageIds rather than the list just sent, so a pending message whose
        // id is not among those ids stays for the next run.
        messageStore.pendingMessages.removeAll { it.message.id in messageStore.sentMessageIds }
        return TaskResult.Success
    }

    /**
     * A poster scheduled while another waits or runs is queued after it, so messages that arrive
     * meanwhile are sent too.
     */
    object Options : OneTimeTaskOptions() {
        override fun task(): KClass<out ListenableWorker> = ParcelPosterTask::class
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun taskId(): String = "dorravo_parcel_poster_task"
        /**
         * Under APPEND_OR_REPLACE, new work is replaced rather than appended when the earlier work
         * has failed or been cancelled.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
        override fun maxAttemptsCount(): Int = 5
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
        /**
         * With exponential backoff, retries wait about 30, 60, 120 and then 240 seconds.
         */
        override fun backoffDelay(): Time = seconds(30)
    }
}
