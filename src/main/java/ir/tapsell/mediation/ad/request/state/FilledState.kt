/*
 * Records a successful network fill and turns it into a FILLED fill response with its duration and
 * sub-network responses.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FilledState(
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse>
) : RequestState {
    override fun stateName(): String {
        return StateUtils.stateName(this)
    }

    /**
     * No message is given, so subNetworksResponse must be passed by name to skip the message slot
     * before it.
     */
    override fun fillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name.name,
            AdNetworkFillStatus.FILLED,
            duration,
            subNetworksResponse = subNetworksResponse
        )
    }

    /**
     * Prints as Filled(...) instead of FilledState(...).
     */
    override fun toString(): String {
        return "Filled(duration=$duration, subNetworksResponse=$subNetworksResponse)"
    }
}
