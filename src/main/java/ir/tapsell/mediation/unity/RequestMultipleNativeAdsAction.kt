/*
 * Requests several native ads for one zone at once. The count goes to the callback, and the
 * results reach Unity through a bridge keyed by the Unity ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.MultipleNativeRequestCallback

internal class RequestMultipleNativeAdsAction(
	private val zoneId: String,
	private val count: Int,
	private val unityAdId: String,
) : () -> Unit {

	override fun invoke() {
		// Without a component, no request is made.
		val component = ComponentHolder.getComponent("Unable to request for multiple native ads.") ?: return
		val requestCourier = component.requestCourier()
		val activity = component.unityGateway().currentActivity()
		requestCourier.request(
			zoneId = zoneId,
			requestCallback = MultipleNativeRequestCallback(
				courier = requestCourier,
				zoneId = zoneId,
				activity = activity,
				listener = RequestResultBridge(unityAdId),
				count = count,
			),
		)
	}
}
