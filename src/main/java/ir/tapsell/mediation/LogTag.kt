/*
 * Holds the fixed log tags that label mediation log entries; only the show tag is visible outside
 * this module.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.core.internal.log.Tag

object LogTag {
    internal val T_MEDIATOR = Tag("Mediator")
    internal val T_ADAPTER = Tag("Adapter")
    internal val T_WATERFALL = Tag("Waterfall")
    internal val T_REQUEST = Tag("Request")
    val T_SHOW = Tag("Show")
    internal val T_REPORT = Tag("Report")
    internal val T_PROXY = Tag("Proxy")
}
