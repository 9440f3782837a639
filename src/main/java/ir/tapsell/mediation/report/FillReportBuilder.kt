package ir.tapsell.mediation.report

import ir.tapsell.mediation.ad.request.state.FillRequestResult

/**
 * Turns a fill request outcome into a Fill report and queues it with the report manager.
 */
internal class FillReportBuilder(
    private val reportManager: ReportManager,
) : (fillRequestResult: FillRequestResult) -> Unit {

    override fun invoke(fillRequestResult: FillRequestResult) {

        val requestInfo = fillRequestResult.requestInfo

        val deviceTimeInfo = reportManager.deviceTimeInfoProvider.getDeviceTimeInfo()

        // Any unfilled result, whatever the cause, is reported as FAILURE.
        val fillStatus = if (fillRequestResult.filled) {
            FillStatus.FILLED
        } else {
            FillStatus.FAILURE
        }

        val revenueInfo = Report.Fill(
            requestId = requestInfo.requestId,
            zoneId = requestInfo.zoneId,
            configId = requestInfo.sdkConfigId,
            connectionType = requestInfo.connectionType,
            adNetwork = fillRequestResult.filledNetwork,
            subNetwork = fillRequestResult.filledSubNetwork,
            requestResponseLatency = fillRequestResult.requestResponseLatency,
            waterfallId = requestInfo.waterfallId,
            waterfallResult = fillRequestResult.waterfallResult,
            fillStatus = fillStatus,
            deviceTimeInfo = deviceTimeInfo,
        )

        reportManager.addReport(revenueInfo)
    }
}
