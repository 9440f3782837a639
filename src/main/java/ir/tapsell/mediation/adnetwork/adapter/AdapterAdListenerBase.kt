/*
 * Base for adapter ad listeners that turns an ad network failure into a Report.Impression.Failed.
 * The report is built from the fill info plus the reporter's config id and device time. The
 * message is then handed to the subclass-supplied listener on the UI executor.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class AdapterAdListenerBase(
    val fillInfo: AdFillInfo,
    private val stateListener: AdStateListener?,
    val reporter: ReportManager
) : AdapterAdListener {
    abstract val listener: AdListener?

    final override fun onAdFailed(message: String) {
        reporter.addReport(
            Report.Impression.Failed(
                requestId = fillInfo.id,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = reporter.tapsellConfig.getConfigId(),
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
                deviceTimeInfo = reporter.deviceTimeProvider.getDeviceTimeInfo(),
                message = message
            )
        )
        listener?.run {
            uiExecutor {
                onAdFailed(message)
            }
        }
    }
}
