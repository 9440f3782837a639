/*
 * Hands failure info to each failure callback stored under its ad id; ids without callbacks are
 * skipped.
 */
package ir.tapsell.mediation.billboard.internal

internal class AdFailureNotifier(private val adStateNotifier: AdStateNotifier) : (FailedAdInfo) -> Unit {

    override fun invoke(failedAdInfo: FailedAdInfo) {
        adStateNotifier.failedAdsById[failedAdInfo.adId]?.forEach { it(failedAdInfo) }
    }
}
