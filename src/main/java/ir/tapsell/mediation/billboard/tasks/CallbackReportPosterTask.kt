/*
 * Takes the reports the callback report manager has stored and hands them to sendInChunks, sized
 * by the "callbackReportRequestChunkCount" setting with 50 as default; each chunk becomes one
 * postCallbackReports call. A sent chunk passes through SendSuccessLogAction to SendSuccessAction,
 * which gets the manager, the chunk and its index; a failed chunk goes to SendFailureAction with
 * its index, and SendResultHandler turns the combined outcome into the task's result.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.CallbackReportManagerProvider
import ir.tapsell.mediation.billboard.internal.ResponseBodyConsumer
import ir.tapsell.mediation.billboard.internal.SendErrorHandler
import ir.tapsell.mediation.billboard.internal.SendFailureAction
import ir.tapsell.mediation.billboard.internal.SendResultHandler
import ir.tapsell.mediation.billboard.internal.SendSuccessAction
import ir.tapsell.mediation.billboard.internal.SendSuccessLogAction
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.common.callBy

/**
 * Posts the stored callback reports in chunks; reports of a chunk leave the store once it is sent,
 * and any failed chunk makes the task retry.
 */
class CallbackReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("BillboardCallbackReportPoster", context, workerParameters) {

    /**
     * The result is given through the handler passed to sendInChunks rather than returned; with no
     * stored reports it hears success at once.
     */
    override fun perform(result: TaskResult) {
        // Checked before the report manager is fetched, so a missing component throws without
        // touching stored reports.
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard component in callback report task")
        val reportManager = CallbackReportManagerProvider.get()
        // With 120 stored reports and the default 50, three chunks of 50, 50 and 20 are posted
        // with indexes 0, 1 and 2.
        sendInChunks(
            reportManager.storedReports,
            reportManager.billboardConfig.getInteger("callbackReportRequestChunkCount", 50),
            SendResultHandler(result)
        ) { reports, stateHolder, index ->
            reportManager.networkCourier.eventApi.postCallbackReports(reports).callBy(
                ResponseBodyConsumer(
                    SendSuccessLogAction(reports, SendSuccessAction(reportManager, reports, stateHolder, index))
                ),
                SendErrorHandler(SendFailureAction(stateHolder, index))
            )
        }
    }
}
