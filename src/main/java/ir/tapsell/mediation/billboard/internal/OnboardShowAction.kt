/*
 * When invoked with an ad id, finds the matching onboard ad and dispatches callbacks for its
 * loaded ad.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.core.internal.log.Tlog

internal class OnboardShowAction(
        private val callbackNotifier: CallbackDispatcher
) : (String) -> Unit {

    override fun invoke(adId: String) {
        // apply returns the found item, so the error log runs only when no onboard ad has this id.
        callbackNotifier.onboardAdsHolder.find(adId)?.apply {
            // Passes the loaded ad of the ad that was found.
            callbackNotifier.dispatchCallbacks(this.ad)
        } ?: Tlog.error(LogTags.billboardTag, LogTags.callbackTag,
                "No onboard ad was found on show init.")
    }

}
