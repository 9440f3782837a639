/*
 * Runs each impression callback stored for the ad id, if any are registered.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdImpressionNotifier(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.impressionsById[adId]?.forEach { it() }
    }
}
