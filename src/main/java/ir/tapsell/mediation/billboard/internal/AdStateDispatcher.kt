/*
 * Runs every ad-state callback stored for the id; unknown ids are ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdStateDispatcher(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(adId: String) {
        adStateNotifier.adStatesById[adId]?.forEach { it() }
    }
}
