/*
 * Extends the shared state base for ad formats that can be closed. On close it records a
 * Report.Impression.Closed from the fill info, config id and device time, then forwards the
 * completion state to the closable listener on the UI executor. The base's listener and
 * stateListener both resolve to that same object.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class ClosableAdStateListenerBase (
    info: AdFillInfo,
    open val closableListener : ClosableAdStateListener?,
    reporter: ReportManager,
) : AdapterAdStateBase(info, closableListener, reporter), AdapterAdStateListener.ClosableAdStateListener {
    /**
     * Final, so every closable format reports closes identically; the report is added even when no
     * listener is set.
     */
    final override fun onAdClosed(completionState : AdShowCompletionState) {
        reporter.addReport(
            Report.Impression.Closed(
                requestId = fillInfo.id,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = reporter.tapsellConfig.getConfigId(),
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
                deviceTimeInfo = reporter.deviceTimeProvider.getDeviceTimeInfo(),
                completionState = completionState
            )
        )
        // Reads the open closableListener property, so a subclass override such as the rewarded
        // listener's receives the callback.
        closableListener?.run {
            uiExecutor {
                onAdClosed(completionState)
            }
        }
    }

    override val listener: AdListener?
        get() = closableListener
    override val stateListener: AdStateListener?
        get() = closableListener
}
