/*
 * Builds a Report.Fill from a finished fill request and passes it to ReportManager.addReport. The
 * request's identifiers come from the result's staticInfo. Network, sub-network, latency and
 * waterfall result come from the result itself, along with the current device time info.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.ad.request.state.RequestResult

internal class FillReportBuilder(
    private val reportManager: ReportManager,
) : (RequestResult) -> Unit {

    override fun invoke(fillRequestResult: RequestResult) {

        val requestInfo = fillRequestResult.staticInfo

        val deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()

        // The boolean filled flag maps to exactly two outcomes, FILLED or FAILURE.
        val fillStatus = if (fillRequestResult.filled) {
            ReportResult.FILLED
        } else {
            ReportResult.FAILURE
        }

        val revenueInfo = Report.Fill(
            requestId = requestInfo.id,
            zoneId = requestInfo.zoneId,
            configId = requestInfo.sdkConfigId,
            connectionType = requestInfo.connectionType,
            adNetwork = fillRequestResult.filledNetwork,
            subNetwork = fillRequestResult.filledSubNetwork,
            requestResponseLatency = fillRequestResult.responseLatency,
            waterfallId = requestInfo.waterfallId,
            fillResponse = fillRequestResult.waterfallResult,
            result = fillStatus,
            deviceTimeInfo = deviceTimeInfo,
        )

        reportManager.addReport(revenueInfo)
    }
}
