/*
 * Pairs an ad network name with a list of request states.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.adnetwork.AdNetwork

internal data class AdNetworkRequestConfig(
    val adNetwork: AdNetwork.Name,
    val ids:List<RequestState>
)
