/*
 * When invoked, logs an error that no onboard ad matched, with the ad id attached as a key-value
 * pair.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal class LoadAdTask(private val adId: String) : () -> Unit {
    override fun invoke() {
        Tlog.error(
            LogTags.billboardTag,
            LogTag.T_SHOW,
            LogTags.activityTag,
            "No onboard ad was found with the provided id.",
            "adId" to adId
        )
    }
}
