/*
 * Sends every stored report to the server in chunks, one request per chunk, and reports the
 * combined outcome through result. A MultiStepActionStateHolder sized to the chunk count is given
 * ReportResultHandler before any chunk is sent. Each chunk's success and failure actions carry its
 * index, so the holder can track which steps finished. With no stored reports the task succeeds at
 * once without any request.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.BasicTapsellTask
import ir.tapsell.mediation.core.internal.task.TaskResult
import ir.tapsell.mediation.core.utils.MultiStepActionStateHolder
import ir.tapsell.mediation.core.utils.common.callBy
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.ReportResponseHandler
import ir.tapsell.mediation.report.ReportResultHandler
import ir.tapsell.mediation.report.ReportsFailureLogAction
import ir.tapsell.mediation.report.ReportsSentLogAction
import ir.tapsell.mediation.report.SendReportsFailureAction
import ir.tapsell.mediation.report.SendReportsSuccessAction

class ReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    BasicTapsellTask("Report", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val reportManager =
            TapsellInternals.getComponent(MediatorComponent::class.java)?.reportManager()
                ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
        if (reportManager.storedReports.isNotEmpty()) {
            // The chunk size comes from the mediationReportRequestChunkCount config, 5 by default;
            // for example, 12 stored reports give chunks of 5, 5 and 2, so the state holder below
            // expects 3 steps.
            val reportRequestChunks =
                reportManager.storedReports.chunked(
                    reportManager.tapsellConfig.getInteger("mediationReportRequestChunkCount", 5)
                )
            val stateHolder = MultiStepActionStateHolder(reportRequestChunks.size)
            stateHolder.wait(ReportResultHandler(result))
            reportRequestChunks.forEachIndexed { index, reports ->
                val successHandler = SendReportsSuccessAction(reportManager, reports, stateHolder, index)
                val failureHandler = SendReportsFailureAction(stateHolder, index)
                // Counts reports per class name for the log; for example, two reports of one class
                // and three of another give a map from those two names to 2 and 3.
                val logInfo = reports.groupBy {
                    it::class.simpleName
                }.mapValues {
                    it.value.size
                }
                Tlog.debug(
                    LogTag.T_MEDIATOR,
                    LogTag.T_REPORT,
                    "Sending reports",
                    "Count" to logInfo,
                    "Reports" to reports,
                    "Size" to reportManager.reportListAdapter.value.toJson(reports).length
                )
                // Device time is read again for each chunk, so each request carries the time info
                // from when it is built.
                val deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()
                with(reportManager.networkCourier) {
                    callBy(
                        api.sendReports(
                            timeStamp = now(),
                            sdkTimestamp = deviceTimeInfo.trustedTime,
                            internetTime = deviceTimeInfo.ntpTime,
                            timezone = deviceTimeInfo.timezone,
                            autoTimeEnabled = deviceTimeInfo.autoTime,
                            autoTimezoneEnabled = deviceTimeInfo.autoTimezone,
                            mediationID = TapsellInternals.mediationApplicationId,
                            eventList = reports
                        ),
                        ReportResponseHandler(ReportsSentLogAction(reports, successHandler)),
                        ReportsFailureLogAction(failureHandler)
                    )
                }
            }
        } else {
            // With nothing to send, the task completes immediately.
            result.success()
        }
    }
}
