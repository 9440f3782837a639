/*
 * Fetches the content of a loaded native banner from the Tapsell SDK and forwards it to Unity for
 * display. It uses the zone and ad id stored when the load succeeded. Then, on the CPU executor,
 * it records the display with the SDK, registers the state listener under the request id and sends
 * the banner fields to Unity.
 */
package ir.tapsell.mediation.adapter.legacy.internal

import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager

/**
 * Looks up the native banner, registers the [listener] for its events and asks Unity to show it.
 * The [listener] is told of a failure if no banner is found.
 */
internal class NativeBannerLookupAction(
    private val adapter: LegacyNativeAdapter,
    private val info: NativeAdInfo,
    private val requestId: String,
    private val listener: AdapterAdStateListener.Native
) : () -> Unit {
    override fun invoke() {
        val nativeBannerObject = TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(
            adapter.context, info.zoneId, info.adId
        )
        // When the SDK returns no banner, only the failure is reported, on the CPU executor;
        // nothing is recorded, registered or sent to Unity.
        if (nativeBannerObject == null) {
            cpuExecutor {
                listener.onAdFailed(
                    "Invalid ad was received from adapter."
                )
            }
            return
        }
        cpuExecutor {
            TapsellNativeBannerManager.recordTapsellPlusDoing(
                adapter.context, info.zoneId, info.adId
            )
            adapter.listenerNotifier.listeners[requestId] = listener
            adapter.unityCommunicator.showAd(
                requestId, LegacyNativeBannerContent(
                    nativeBannerObject.adId,
                    nativeBannerObject.title,
                    nativeBannerObject.description,
                    nativeBannerObject.iconUrl,
                    nativeBannerObject.callToActionText,
                    nativeBannerObject.portraitImageUrl,
                    nativeBannerObject.landscapeImageUrl
                )
            )
        }
    }
}
