/*
 * Runs as a scheduled task whose input data carry the ad id, tag, url and two report flags; it
 * calls the url through the billboard repository and turns the outcome into Success or Retry.
 * Reports go to the same manager that CallbackReportPosterTask reads its stored reports from.
 */
package ir.tapsell.mediation.billboard.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.billboard.ad.callback.UrlCallbackReport
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.BillboardRepositoryProvider
import ir.tapsell.mediation.billboard.internal.CallbackReportManagerProvider
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask

/**
 * Calls one callback URL of an ad. Each attempt that fails is retried up to the callback's try
 * count; a success, or the last failure, is reported when the callback asks for it.
 */
class CallbackCallerTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("BillboardCallbackCaller", context, workerParameters) {

    override suspend fun perform(): TaskResult {
        // Checked first, so no input is read and no url is called while the billboard component is
        // not registered.
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Error trying to retrieve billboard component in callback caller task")
        // A missing ad id, tag or url gives Failure rather than Retry, since every later attempt
        // would read the same input.
        val adId = inputData.getString("input-data-ad-id")
            ?: return TaskResult.Failure(TapsellException("No ad id was provided for the callback"))
        val tag = inputData.getString("input-data-tag")
            ?: return TaskResult.Failure(TapsellException("No tag was provided for the callback"))
        val url = inputData.getString("input-data-url")
            ?: return TaskResult.Failure(TapsellException("No url was provided for the callback"))
        // Both flags default to false, so a task scheduled without them adds no report on either
        // outcome.
        val failureReport = inputData.getBoolean("input-data-failure-report", false)
        val successReport = inputData.getBoolean("input-data-success-report", false)

        // Only the error of the call's result is kept; a null error means the callback was
        // reached.
        val error = BillboardRepositoryProvider.get().reportCallback(url).exceptionOrNull()
        return if (error == null) {
            Tlog.debug(LogTags.billboardTag, LogTags.callbackTag, "Callback was called successfully.", "Tag" to tag)
            if (successReport) {
                CallbackReportManagerProvider.get().addReport(UrlCallbackReport(adId, tag, true))
            }
            TaskResult.Success
        } else {
            Tlog.warn(LogTags.billboardTag, LogTags.callbackTag, "Failure trying to call callback.", error, "Tag" to tag)
            // Earlier failed attempts only log and retry; the failure report, with the error's
            // message, is added on the final attempt alone.
            if (failureReport && isFinalAttempt()) {
                CallbackReportManagerProvider.get().addReport(UrlCallbackReport(adId, tag, false, error.message))
            }
            // Returned even when isFinalAttempt() holds; the task itself never gives up on a
            // failed call.
            TaskResult.Retry
        }
    }
}
