/*
 * Marks a request as pending and keeps only its start time.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.Time

internal data class PendingState(
    val startTime: Time
):RequestState{

    override fun stateName(): String {
        return StateUtils.stateName(this)
    }

    /**
     * Always throws, so every pending entry must move to another state before fill responses are
     * built from a waterfall.
     */
    override fun fillResponse(name: AdNetwork.Name): AdNetworkFillResponse {
        throw TapsellException("Invalid PENDING state was found in request waterfall state")
    }

    override fun toString(): String {
        return "Pending(startTime=$startTime)"
    }
}
