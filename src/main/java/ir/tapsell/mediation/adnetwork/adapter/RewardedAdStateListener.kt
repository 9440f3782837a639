/*
 * Adds reward handling to the closable listener base. onRewarded records a
 * Report.Impression.Rewarded from the fill info, config id and device time, then calls the Unity
 * rewarded listener on the UI executor. That one listener backs listener, stateListener and
 * closableListener, so close events from the base also reach it.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.core.getConfigId
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.report.Report
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.unity.RewardedAdStateListener as RewardedStateListener

internal class RewardedAdStateListener(
    adInfo : AdFillInfo,
    listener : RewardedStateListener?,
    reporter: ReportManager,
) : AdapterAdStateListener.Rewarded,
    ClosableAdStateListenerBase(adInfo, listener, reporter) {
    override fun onRewarded() {
        reporter.addReport(
            Report.Impression.Rewarded(
                requestId = fillInfo.id,
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                configId = reporter.tapsellConfig.getConfigId(),
                connectionType = fillInfo.connectionType,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                requestResponseLatency = fillInfo.requestResponseLatency,
                deviceTimeInfo = reporter.deviceTimeProvider.getDeviceTimeInfo()
            )
        )
        // With no listener the reward is still reported; only the callback is skipped.
        rewardedListener?.run {
            uiExecutor {
                onRewarded()
            }
        }
    }
    /**
     * Kept with the concrete rewarded type so onRewarded can be called on it; the overrides below
     * expose it under the wider interfaces.
     */
    val rewardedListener = listener

    override val listener: AdListener?
        get() = rewardedListener
    override val stateListener: AdStateListener?
        get() = rewardedListener
    override val closableListener: ClosableAdStateListener?
        get() = rewardedListener
}
