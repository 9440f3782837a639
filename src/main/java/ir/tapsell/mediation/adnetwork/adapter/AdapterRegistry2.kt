/*
 * Records, per ad network, the adapters that registered and the messages of those that failed, and
 * answers which state applies to a network and ad type. Once any adapter is present,
 * updateInitializationState completes the secondary lifecycle state that the init block waits on
 * to log available networks.
 */
package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdNetwork.Name
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.internal.LifecycleStates
import ir.tapsell.mediation.internal.AdNetworkRegistry

class AdapterRegistry2(val mediatorLifecycle: LifecycleStates) {
    val adapterList = ArrayList<Name>()
    val adaptersByNetwork = mutableMapOf<AdNetwork.Name, List<Adapter>>()
    val failureMessages = mutableMapOf<AdNetwork.Name, String>()
    lateinit var enabledAdNetworks: List<Name>
    val providedAdNetworkNames by lazy { AdNetworkRegistry.loadedNetworks }

    /**
     * Checks registered adapters, then stored failures, then the enabled list. E.g. a network with
     * only a banner adapter asked for REWARDED gives UnsupportedAdType, and an unregistered,
     * unfailed network gives AdapterInstantiationError if enabled, else NetworkDisabledError.
     * enabledAdNetworks must be assigned before a lookup reaches that last branch.
     */
    fun findAdapter(name: Name, type: AdType): AdapterError = adaptersByNetwork[name]?.let { adapters ->
        adapters.firstOrNull {
            it.type == type
        }?.let { AvailableState(it) } ?: UnsupportedAdType.INSTANCE
    } ?: failureMessages[name]?.let {
        FailedState(it)
    } ?: when {
        enabledAdNetworks.contains(name) -> AdapterInstantiationError.INSTANCE
        else -> NetworkDisabledError.INSTANCE
    }

    init {
        mediatorLifecycle.secondaryState.wait {
            Tlog.info.message("Adapter registration completed")
                .withTags(LogTag.T_MEDIATOR, LogTag.T_ADAPTER)
                .withData("Available Adapters", adaptersByNetwork.keys)
                .forceLogCatLogDataInclusion()
                .log()
        }
    }

    fun updateInitializationState() {
        if (!mediatorLifecycle.secondaryState.isCompleted) {
            Tlog.trace(LogTag.T_MEDIATOR, "Updating adNetworks initialization state")
            // An empty map leaves the state pending; the outer check keeps completion to a single
            // time.
            if (adaptersByNetwork.isNotEmpty()) {
                mediatorLifecycle.secondaryState.complete()
            }
        }
    }
}
