package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.adnetwork.AdNetwork
import java.util.LinkedHashMap

class AdRequestStateStore(
    val requestStateHolder: RequestManager
) {
    /**
     * The sub-request states of each multiple request, and the network last requested for each
     * request, both keyed by the request id.
     */
    val adNetworkStates: LinkedHashMap<String, SubRequestStates> = LinkedHashMap()
    val requestedNetworks: LinkedHashMap<String, AdNetwork.Name> = LinkedHashMap()
}
