/*
 * Forgets an ad's tracked state by removing its id from the tracker's states map.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdStateDestroyHandler(
    private val tracker: AdStateTracker
) : ((String) -> Unit) {

    override fun invoke(adId: String) {
        tracker.states.remove(adId)
    }
}
