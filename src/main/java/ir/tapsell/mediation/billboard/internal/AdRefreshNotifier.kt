/*
 * Runs each refresh callback kept for the ad id; nothing happens when none exist.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdRefreshNotifier(private val adStateNotifier: AdStateNotifier) : (String) -> Unit {

    override fun invoke(adId: String) {
        adStateNotifier.refreshedAdsById[adId]?.forEach { it() }
    }
}
