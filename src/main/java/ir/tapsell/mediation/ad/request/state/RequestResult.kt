/*
 * Summarizes one ad request: its static info, whether it filled and through which network, the
 * reported latency, each network's fill response in waterfall order, and per-network error
 * reasons.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

data class RequestResult(
        val staticInfo: RequestStaticInfo,
        val filled: Boolean,
        val filledNetwork: AdNetwork.Name?,
        val filledSubNetwork: String?,
        val responseLatency: Time,
        val waterfallResult: ArrayList<AdNetworkFillResponse>,
        val adNetworkErrors: Map<AdNetwork.Name, String>
)
