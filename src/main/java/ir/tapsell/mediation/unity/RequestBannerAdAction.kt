/*
 * Requests a banner ad for a zone from the current Unity activity. The integer banner type is
 * mapped to a size, and the result goes back through a bridge keyed by the Unity ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.BannerRequestCallback
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.core.internal.TapsellException

internal class RequestBannerAdAction(
	private val zoneId: String,
	private val bannerType: Int,
	private val unityAdId: String,
) : () -> Unit {

	override fun invoke() {
		val component = ComponentHolder.getComponent("Unable to request for banner ad.") ?: return
		val requestCourier = component.requestCourier()
		val activity = component.unityGateway().currentActivity()
		// Picks the BannerSize whose value equals the integer from Unity. An unmatched integer
		// throws TapsellException before any request is sent.
		val bannerSize = BannerSize.values().firstOrNull { it.value == bannerType }
			?: throw TapsellException("Invalid value was received for banner type integer: $bannerType")
		requestCourier.request(
			zoneId = zoneId,
			requestCallback = BannerRequestCallback(
				courier = requestCourier,
				zoneId = zoneId,
				size = bannerSize, activity = activity,
				listener = RequestResultBridge(unityAdId),
			),
		)
	}
}
