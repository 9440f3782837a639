/*
 * Shows a loaded app open ad by its id on the current Unity activity. It pairs the ad with a
 * listener that forwards its later events to Unity.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.AppOpenShowAction

internal class ShowAppOpenAdAction(private val adId: String) : () -> Unit {

    override fun invoke() {
        // Without a component, nothing is shown and no listener is created.
        val component = ComponentHolder.getComponent("Unable to show app open ad.") ?: return
        val showCourier = component.showCourier()
        val activity = component.unityGateway().currentActivity()
        // The listener holds only the component and ad id, so each later event can be reported to
        // Unity under that id.
        val listener = UnityAppOpenAdStateListener(
            component = component,
            adId = adId,
        )
        showCourier.show(
            adId = adId,
            callback = AppOpenShowAction(
                showManager = showCourier,
                adId = adId,
                activity = activity,
                unityAd = listener,
            ),
        )
    }
}
