package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.RewardedRequestCallback

/**
 * Requests a rewarded ad for the zone; success or failure is reported to Unity under unityAdId.
 */
internal class RequestRewardedAdAction(private val zoneId: String, private val unityAdId: String) : () -> Unit {
	override fun invoke() {
		val component = ComponentHolder.getComponent(errorMessage = "Unable to request for rewarded ad.") ?: return
		val requestCourier = component.requestCourier()
		val activity = component.unityGateway().currentActivity()
		requestCourier.request(
			zoneId = zoneId,
			requestCallback = RewardedRequestCallback(
				requestCourier = requestCourier,
				zoneId = zoneId,
				activity = activity,
				requestResultListener = RequestResultBridge(unityAdId),
			),
		)
	}
}
