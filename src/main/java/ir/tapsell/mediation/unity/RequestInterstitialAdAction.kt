/*
 * Requests an interstitial ad for a zone from the current Unity activity and reports the outcome
 * through a bridge keyed by the Unity ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.InterstitialRequestCallback

internal class RequestInterstitialAdAction(private val zoneId: String, private val unityAdId: String) : () -> Unit {

	override fun invoke() {
		// Without a component, no request is made.
		val component = ComponentHolder.getComponent("Unable to request for interstitial ad.") ?: return
		val requestCourier = component.requestCourier()
		val activity = component.unityGateway().currentActivity()
		requestCourier.request(
			zoneId = zoneId,
			requestCallback = InterstitialRequestCallback(
				courier = requestCourier,
				zoneId = zoneId,
				activity = activity,
				listener = RequestResultBridge(unityAdId),
			),
		)
	}
}
