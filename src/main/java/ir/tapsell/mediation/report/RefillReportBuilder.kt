/*
 * Builds a Report.Refill from a RefillInfo and passes it to ReportManager.addReport, adding the
 * current device time info.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.ad.request.state.RefillInfo
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.utils.common.millis

internal class RefillReportBuilder(
    private val reportManager: ReportManager,
) : (RefillInfo) -> Unit {

    override fun invoke(refillInfo: RefillInfo) {
        // The config id comes from the manager's current config, because RefillInfo does not carry
        // one.
        val configId = reportManager.tapsellConfig.getConfigId()
        // Sums every response's latency in milliseconds, counting null latencies as zero; for
        // example responses of 120 ms, null and 80 ms give 200 ms, and an empty response list
        // gives 0.
        val latency = refillInfo.response.fold(0L) { acc, refillResponse ->
            acc + (refillResponse.latency?.toMillis() ?: 0L)
        }
        val requestResponseLatency = millis(latency)
        val fillStatus = if (refillInfo.filled) ReportResult.FILLED else ReportResult.FAILURE
        val deviceTimeInfo = reportManager.deviceTimeProvider.getDeviceTimeInfo()

        val report = Report.Refill(
            requestId = refillInfo.requestId,
            zoneId = refillInfo.zoneId,
            configId = configId,
            connectionType = refillInfo.connectionType,
            adNetwork = refillInfo.filledNetwork,
            subNetwork = refillInfo.filledSubNetwork,
            requestResponseLatency = requestResponseLatency,
            fillResponse = refillInfo.response,
            result = fillStatus,
            deviceTimeInfo = deviceTimeInfo,
        )

        reportManager.addReport(report)
    }
}
