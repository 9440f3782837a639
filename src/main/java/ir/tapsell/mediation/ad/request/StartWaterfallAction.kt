/*
 * When invoked, starts an ad network request for the stored slot and activity through the
 * AdRequestManager.
 */
package ir.tapsell.mediation.ad.request

import android.app.Activity

internal class StartWaterfallAction(
    val adRequestManager: AdRequestManager,
    val adNetworkSlot: AdRequest,
    val activity: Activity
) : () -> Unit {

    override fun invoke() {
        adRequestManager.startAdNetworkRequest(adNetworkSlot, activity)
    }
}
