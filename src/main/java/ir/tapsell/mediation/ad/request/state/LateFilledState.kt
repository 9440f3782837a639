/*
 * Records a fill that arrived late and turns it into a LATE_FILL fill response with its duration
 * and sub-network responses.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class LateFilledState(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse>
) : RequestState {
    override fun stateName(): String {
        return StateUtils.stateName(this)
    }

    /**
     * Same shape as the filled response, differing only in status; no message is passed.
     */
    override fun fillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name.name,
            AdNetworkFillStatus.LATE_FILL,
            duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    /**
     * Prints as LateFilled(...) instead of the class name.
     */
    override fun toString(): String {
        return "LateFilled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
    }
}
