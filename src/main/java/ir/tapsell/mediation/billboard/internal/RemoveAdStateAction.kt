/*
 * Drops the callback stored for an ad id; an unknown id does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class RemoveAdStateAction(
    private val tracker: AdStateTracker2
) : (String) -> Unit {
    override fun invoke(adId: String) {
        tracker.callbacks.remove(adId)
    }
}
