/*
 * Shows a rewarded ad for the given id on Unity's current activity. It wraps the ad in a
 * RewardedShowAction with a RewardedAdStateListener that reports events to Unity, including the
 * reward.
 */
package ir.tapsell.mediation.unity

import ir.tapsell.mediation.ad.show.RewardedShowAction

class ShowRewardedCommand(private val adId: String) : () -> Unit {

    override fun invoke() {
        // Returns without doing anything when no component is available.
        val component = ComponentHolder.getComponent("Unable to show rewarded ad.") ?: return
        val showManager = component.showCourier()
        val activity = component.unityGateway().currentActivity()
        val listener = RewardedAdStateListener(component, adId)
        showManager.show(
            adId,
            RewardedShowAction(
                showManager = showManager,
                adId = adId,
                activity = activity,
                unityAd = listener
            )
        )
    }

}
