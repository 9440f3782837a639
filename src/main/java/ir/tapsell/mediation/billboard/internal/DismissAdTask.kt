package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Stateless singleton; invoking it only logs that no ad id arrived.
 */
internal object DismissAdTask : () -> Unit {
    override fun invoke() {
        Tlog.error(Tag, LogTag.T_SHOW, Component, "No ad id was provided in full screen activity.")
    }
}
