/*
 * Settles an ad network's initialization once, taking whichever comes first: the adapter's
 * success, its failure, or a timeout scheduled when the object is created. Both outcomes update
 * the mediator's adapter provider, removing the network from adapterList and calling
 * updateInitializationState. Success stores the network's adapters, and failure stores the
 * message.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.core.LogTag as CoreLogTag
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.Time

abstract class TimedComponent(timeout: Time) : AdNetworkInitializationListener {

    /**
     * Cleared by the first outcome; every later call, including a timeout firing after success,
     * returns at once.
     */
    private var pending = true

    init {
        // Scheduled at construction, so the clock starts as soon as the listener is created and
        // before initialize is called.
        cpuExecutor(timeout) {
            onFailure("Tapsell timeout")
        }
    }

    final override fun onFailure(message: String) {
        if (pending.not()) return
        pending = false

        (this as TimedInitializer)

        Tlog.error.message("Initialization of an adNetwork has failed")
            .withTags(*arrayOf(LogTag.T_MEDIATOR, LogTag.T_ADAPTER, CoreLogTag.T_INIT))
            .withData("AdNetwork", initializer.adNetwork)
            .withData("Message", message)
            .log()
        val registry = initializer.mediatorComponent.adapterProvider()
        // The message is kept per network, so a later failure for the same network replaces the
        // earlier one.
        registry.failureMessages[initializer.adNetwork] = message
        registry.adapterList.remove(initializer.adNetwork)
        registry.updateInitializationState()
    }

    final override fun onSuccess(registry: AdapterRegistry) {
        if (pending.not()) return
        pending = false

        (this as TimedInitializer)

        Tlog.debug(
            LogTag.T_MEDIATOR, LogTag.T_ADAPTER, CoreLogTag.T_INIT,
            "New adNetwork was successfully initialized",
            "AdNetwork" to registry.adNetwork,
            "Types" to registry.adapters.keys.toList()
        )
        val reg = initializer.mediatorComponent.adapterProvider()
        // Stores a snapshot list of the adapter values, so later changes to registry.adapters do
        // not reach the provider.
        reg.adaptersByNetwork[registry.adNetwork] = registry.adapters.values.toList()
        reg.adapterList.remove(registry.adNetwork)
        reg.updateInitializationState()
    }
}
