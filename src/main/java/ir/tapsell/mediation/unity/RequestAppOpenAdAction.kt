/*
 * Requests an app open ad for a zone from the current Unity activity and routes the result back
 * through a bridge keyed by the Unity ad id.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.request.AppOpenRequestCallback

internal class RequestAppOpenAdAction(private val zoneId: String, private val unityAdId: String) : () -> Unit {

	override fun invoke() {
		// Without a component, no request is made.
		val component = ComponentHolder.getComponent("Unable to request for app open ad.") ?: return
		val requestCourier = component.requestCourier()
		val activity = component.unityGateway().currentActivity()
		requestCourier.request(
			zoneId = zoneId,
			requestCallback = AppOpenRequestCallback(
				courier = requestCourier,
				zoneId = zoneId,
				activity = activity,
				listener = RequestResultBridge(unityAdId),
			),
		)
	}
}
