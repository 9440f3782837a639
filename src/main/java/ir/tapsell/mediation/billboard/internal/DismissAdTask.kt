/*
 * When invoked, logs an error that the full-screen activity received no ad id. It does nothing
 * else.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

internal object DismissAdTask : () -> Unit {
    override fun invoke() {
        Tlog.error(LogTags.billboardTag, LogTag.T_SHOW, LogTags.activityTag, "No ad id was provided in full screen activity.")
    }
}
