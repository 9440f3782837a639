/*
 * Handles a native ad click for one request id. It calls onAdClicked on the listener registered in
 * the legacy component, then finds the ad's zone and ad id in the adapter and reports the click to
 * the SDK on the UI executor.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Notifies the registered listener of a native ad click and reports the click to Tapsell.
 */
internal class NativeClickCallback(
    private val requestId: String
) : () -> Unit {
    override fun invoke() {
        LegacyComponentLookup.find(ERROR_MESSAGE)?.let { component ->
            component as LegacyNativeComponent
            component.registry().listeners.get(requestId)?.onAdClicked()

            val adapter = NativeAdapterProvider.provide()
            // An id with no stored ad throws AdNotFoundException, and the listener has already
            // been notified by that point.
            val adInfo = adapter.ads[requestId] ?: throw AdNotFoundException(
                AdNetwork.Name.Legacy, AdType.NATIVE, requestId
            )
            uiExecutor {
                TapsellNativeBannerManager.click(
                    adapter.context, adInfo.zoneId, adInfo.adId
                )
            }
        }
    }

    companion object {
        private const val ERROR_MESSAGE = "Unable to notify native ad click."
    }
}
