/*
 * Tracks each ad network's state for one request in priority order, hands out idle networks one at
 * a time and reports when the waterfall is done.
 */
package ir.tapsell.mediation.ad.request.state

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now

class Waterfall2(val states: ArrayList<AdNetworkState>) {
    var exhausted: Boolean = false

    val startTime: Time = now()

    fun stateFor(adNetwork: AdNetwork.Name) = states.firstOrNull { it.name == adNetwork }

    // Marks the first idle network as pending and returns it
    fun nextNetwork(): AdNetwork.Name? {
        val performingStates = states.firstOrNull { it.state is IdleState } ?: return null
        if (performingStates.state is IdleState) {
            performingStates.state = PendingState(now())
        }
        return performingStates.name
    }


    fun isFinished(): Boolean {
        val pending = states.firstOrNull { it.state is PendingState }
        // A pending network keeps it unfinished; otherwise it finishes when marked exhausted or no
        // idle network remains, so an empty list finishes at once.
        return if (pending != null) false else exhausted || states.firstOrNull { it.state is IdleState } == null
    }
}
