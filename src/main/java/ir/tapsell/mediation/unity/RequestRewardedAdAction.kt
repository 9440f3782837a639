/*
 * Requests a rewarded ad for a zone from the current Unity activity and reports the result through
 * a bridge keyed by the Unity ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.RewardedRequestCallback

internal class RequestRewardedAdAction(private val zoneId: String, private val unityAdId: String) : () -> Unit {
	override fun invoke() {
		// Without a component, no request is made.
		val component = ComponentHolder.getComponent("Unable to request for rewarded ad.") ?: return
		val requestCourier = component.requestCourier()
		val activity = component.unityGateway().currentActivity()
		requestCourier.request(
			zoneId = zoneId,
			requestCallback = RewardedRequestCallback(
				courier = requestCourier,
				zoneId = zoneId,
				activity = activity,
				listener = RequestResultBridge(unityAdId),
			),
		)
	}
}
