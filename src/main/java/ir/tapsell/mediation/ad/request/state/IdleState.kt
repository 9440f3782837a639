/*
 * Stateless singleton request state whose fill response carries only the network name.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

internal object IdleState : RequestState {
    override fun stateName(): String {
        return StateUtils.stateName(this)
    }

    /**
     * Status, duration and sub-responses are left to the response constructor's defaults.
     */
    override fun fillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        return AdNetworkFillResponse(name.name)
    }
}
