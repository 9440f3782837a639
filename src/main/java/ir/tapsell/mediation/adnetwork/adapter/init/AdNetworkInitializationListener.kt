package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

/**
 * How a network's adapter tells the mediator that its SDK has started, with the adapters it
 * registers, or why it could not start.
 */
interface AdNetworkInitializationListener {
    fun onSuccess(registry: AdapterRegistry)
    /**
     * A failure hands over no registry, so the network registers no adapters.
     */
    fun onFailure(message: String)
}
