/*
 * Turns a string ad id callback into an impression check on the tracker.
 */
package ir.tapsell.mediation.billboard.internal

internal class ImpressionCheckCallback (private val tracker: ImpressionTracker) : (String) -> Unit {
    override fun invoke(adId: String) {
        tracker.checkImpression(adId)
    }
}
