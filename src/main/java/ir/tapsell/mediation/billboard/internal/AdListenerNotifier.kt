/*
 * Runs each listener callback stored under the ad id; unknown ids do nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdListenerNotifier(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {

    override fun invoke(adId: String) {
        adStateNotifier.listenersById[adId]?.forEach { it() }
    }
}
