/*
 * Reports the life of a single adapter-filled ad to the ReportManager and forwards clicks and
 * impressions to the app's state listener. Creating an instance records an Initial impression.
 * onAdClicked and onAdImpression each record a report and then notify the listener, while
 * onPaidEvent only records revenue. Every report is built from the same fillInfo fields plus the
 * current config id and device time.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager

internal abstract class AdapterAdStateBase(
    fillInfo: AdFillInfo,
    open val stateListener: AdStateListener?,
    reporter: ReportManager
) :
    AdapterAdListenerBase(fillInfo, stateListener, reporter), AdapterAdStateListener {

    /**
     * Runs once per instance, so every constructed ad state yields exactly one Initial impression
     * report, even before it is shown.
     */
    init {
        reporter.addReport(
            Report.Impression.Initial(
                fillInfo.id,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.deviceTimeProvider.getDeviceTimeInfo()
            )
        )
    }

    /**
     * Exposes stateListener as the listener of AdapterAdListenerBase, so the base class reaches
     * the same object that receives click and impression callbacks here.
     */
    override val listener: AdListener? get() = stateListener

    /**
     * Final so that subclasses cannot skip the Clicked report, which is always recorded before the
     * listener is notified.
     */
    final override fun onAdClicked() {
        reporter.addReport(
            Report.Impression.Clicked(
                fillInfo.id,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.deviceTimeProvider.getDeviceTimeInfo()
            )
        )
        // With a null stateListener the report is still recorded but no action is handed to
        // uiExecutor.
        stateListener?.run { uiExecutor(AdClickedAction(this)) }
    }

    final override fun onAdImpression() {
        reporter.addReport(
            Report.Impression.Verified(
                fillInfo.id,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.deviceTimeProvider.getDeviceTimeInfo()
            )
        )
        // A Verified impression is recorded for each call, so repeated calls from an ad network
        // produce repeated reports.
        stateListener?.run { uiExecutor(AdImpressionAction(this)) }
    }

    /**
     * Revenue goes only into the report; the state listener gets no callback for a paid event.
     */
    final override fun onPaidEvent(revenue: AdRevenue) {
        reporter.addReport(
            Report.Revenue(
                fillInfo.id,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                reporter.deviceTimeProvider.getDeviceTimeInfo(),
                fillInfo.waterfallId,
                revenue
            )
        )
    }
}
