/*
 * Relays native-ad clicks, impressions and impression failures from static entry points to the
 * billboard services. Each method does nothing when the ad id is null. Otherwise it throws
 * TapsellException if the adapter component bridge or the services provider is unavailable, so
 * both checks run before any service is used. A click looks up the onboard ad's first page and
 * hands the matching element's click action to the click notifier. An impression marks a per-id
 * lifecycle state so the relay fires once. A failure pushes a FailedAdInfo onto the refresh relay.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import ir.tapsell.mediation.LogTag.T_SHOW
import ir.tapsell.mediation.UnityConstants.LogTag.T_UNITY
import ir.tapsell.mediation.billboard.internal.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.BillboardServicesProvider
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState

object Billboard {

    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdClick(adId: String?, elementTag: String?) {
        if (adId == null) {
            return
        }
        // An element tag is required once an ad id is given
        elementTag!!
        // The returned component is discarded; the call only checks that it exists.
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val services = BillboardServicesProvider.provide()
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val onBoardAd = services.onboardAdsHolder.find(adId)
        // Only the first page of the ad is searched; a missing ad, empty page list or null
        // elements falls through to the error log.
        onBoardAd?.ad?.pages?.firstOrNull()?.let { page ->
            page.elements?.firstOrNull {
                it.tag == elementTag
            }?.also {
                services.onClickNotifier.handleClick(services.context, adId, elementTag, it.onClick)
            } ?: Tlog.error(
                LogTags.billboardTag,
                T_UNITY,
                "Element click was triggered but no element was found with the provided tag.",
                "tag" to elementTag
            )
        } ?: Tlog.error(
            LogTags.billboardTag,
            T_UNITY,
            "Element click was triggered but no onBoard ad was found with the provided id."
        )
    }

    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdImpression(adId: String?) {
        if (adId == null) {
            return
        }
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val billboardServices = BillboardServicesProvider.provide()
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        // The state is created on the first impression for an id and reused on later calls.
        val state = billboardServices.stateNotifier.requestIdsAdIdsById.getOrPut(adId) { LifecycleState() }
        // The check runs before complete(), so only the first call per id reaches the relay;
        // repeated calls see a completed state.
        if (!state.isCompleted) {
            Tlog.trace(LogTags.billboardTag, T_SHOW, "Triggering ad impression")
            billboardServices.stateNotifier.impressionRelay.accept(adId)
        }
        state.complete()
    }

    @JvmStatic
    @Throws(TapsellException::class)
    fun onNativeAdImpressionFailure(adId: String?, message: String?) {
        if (adId == null) {
            return
        }
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        val billboardServices = BillboardServicesProvider.provide()
            ?: throw TapsellException("Unable to obtain Tapsell Billboard component in unity API class.")
        Tlog.trace(LogTags.billboardTag, T_SHOW, "Triggering ad show failure")
        // A null failure message is sent as an empty string, so FailedAdInfo always has a non-null
        // message.
        billboardServices.stateNotifier.refreshRelay.accept(
            FailedAdInfo(adId, message ?: "")
        )
    }
}
