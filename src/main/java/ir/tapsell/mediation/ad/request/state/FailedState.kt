/*
 * Records a failed network request and turns it into a FAILED fill response carrying its message,
 * duration and sub-network responses.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time

internal data class FailedState(
    val message:String,
    val duration: Time,
    val subNetworksResponse: List<AdNetworkFillResponse>
) : RequestState {
    override fun stateName(): String {
        return StateUtils.stateName(this)
    }

    /**
     * The message is passed positionally before the sub-network list, whereas the filled states
     * pass no message at all.
     */
    override fun fillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(
            name.name,
            AdNetworkFillStatus.FAILED,
            duration,
            message,
            subNetworksResponse
        )
    }

    /**
     * Prints as Failed(...) instead of the data class default FailedState(...).
     */
    override fun toString(): String {
        return "Failed(message=$message, duration=$duration, subNetworksResponse=$subNetworksResponse)"
    }
}
