/*
 * Holds the fixed details of one ad request, copied from requestAd's arguments under its request
 * id.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.utils.ConnectionType

data class RequestStaticInfo(
        val id: String,
        val zoneId: String,
        val type: AdType,
        val waterfallId: String,
        val connectionType: ConnectionType,
        val sdkConfigId: String,
)
