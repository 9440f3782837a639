/*
 * Bundles one request's outcome: its request and zone ids, the filling network and optional
 * sub-network, a filled flag, per-network responses and connection type.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.utils.ConnectionType

data class RefillInfo(
    val requestId:String,
    val zoneId:String,
    val filledNetwork:AdNetwork.Name,
    val filledSubNetwork:String?,
    val filled:Boolean,
    val response:List<AdNetworkFillResponse>,
    val connectionType: ConnectionType
)
