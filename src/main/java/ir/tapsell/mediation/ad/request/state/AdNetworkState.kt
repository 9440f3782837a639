/*
 * Holds one network's mutable request state, which starts as IdleState.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.adnetwork.AdNetwork

data class AdNetworkState(
    val name: AdNetwork.Name,
    var state: RequestState = IdleState
)
