package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.adnetwork.AdNetwork
import java.util.LinkedHashMap

internal class AdRequestStateStore(
    val requestStateHolder: RequestManager
) {
    /**
     * LinkedHashMap keeps insertion order, so iteration follows the order networks were added.
     */
    val adNetworkStates: LinkedHashMap<AdNetwork.Name, AdNetworkState> = LinkedHashMap()
    val subRequestStates: LinkedHashMap<String, SubRequestStates> = LinkedHashMap()
}
