package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The network to request next and the request ids it is asked for together.
 */
internal data class PendingNetworkRequest(
    val name: AdNetwork.Name,
    val requestIds: List<String>
)
