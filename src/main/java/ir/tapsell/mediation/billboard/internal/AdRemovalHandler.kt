/*
 * Tears down an ad's entries in the shared AdStateNotifier maps. Afterwards the click, failure,
 * impression, completion, refresh, listener and state notifiers all find nothing for this id and
 * do nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdRemovalHandler(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {

    // Runs the pending shown callbacks, then drops everything kept for the ad
    override fun invoke(adId: String) {
        // The shown callbacks are removed before they run, so a repeated call for the same id
        // finds none and does not run them again.
        val shownCallback = adStateNotifier.shownAdsById.remove(adId)
        shownCallback?.forEach { it() }

        adStateNotifier.adStatesById.remove(adId)
        adStateNotifier.adContainersById.remove(adId)
        adStateNotifier.impressionsById.remove(adId)
        adStateNotifier.closedAdsById.remove(adId)
        adStateNotifier.refreshedAdsById.remove(adId)
        adStateNotifier.failedAdsById.remove(adId)
        adStateNotifier.pauseListenersById.remove(adId)
        adStateNotifier.resumeListenersById.remove(adId)
        adStateNotifier.listenersById.remove(adId)
    }
}
