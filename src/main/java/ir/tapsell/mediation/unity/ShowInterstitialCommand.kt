/*
 * Shows an interstitial ad for the given id on Unity's current activity, with an
 * InterstitialStateListener that reports its events back to Unity.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.InterstitialShowAction

class ShowInterstitialCommand(private val adId: String) : () -> Unit {

    override fun invoke() {
        // Returns without doing anything when no component is available.
        val component = ComponentHolder.getComponent("Unable to show interstitial ad.") ?: return
        val showManager = component.showCourier()
        val activity = component.unityGateway().currentActivity()
        val listener = InterstitialStateListener(component, adId)
        // The courier gets the ad id and an InterstitialShowAction that holds the same courier.
        showManager.show(
            adId,
            InterstitialShowAction(
                showManager = showManager,
                adId = adId,
                activity = activity,
                unityAd = listener
            )
        )
    }

}
