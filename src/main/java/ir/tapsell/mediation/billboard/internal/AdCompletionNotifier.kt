/*
 * Runs every closed-ad callback stored for the given id; an id with none does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdCompletionNotifier(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {
    override fun invoke(id: String) {
        adStateNotifier.closedAdsById[id]?.forEach { it() }
    }
}
