/*
 * Sets up an ad network adapter in two phases. preInitialize looks up the Core and Mediator
 * components, builds the adapter's own component, and registers both the network and that
 * component. postInitialize then waits for the mediator's primary state, finds this network's
 * config and starts initialization through a TimedInitializer, which settles the result.
 * postInitialize depends on preInitialize having run first, since it reads mediatorComponent.
 */
package ir.tapsell.mediation.adnetwork.adapter.init

import android.content.Context
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.LogTag as CoreLogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.internal.AdNetworkRegistry

abstract class AdapterInitializer<T : AdapterComponent> : TapsellComponentInitializer() {

    abstract val adNetwork: AdNetwork.Name
    abstract val componentType: Class<T>
    /**
     * Set only in preInitialize; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: T

    /**
     * Kept so that postInitialize and the TimedInitializer can later reach the adapter provider
     * and config provider.
     */
    internal lateinit var mediatorComponent: MediatorComponent

    abstract fun initialize(
        context: Context,
        config: AdNetworkConfig,
        listener: AdNetworkInitializationListener
    )

    /**
     * Builds the adapter's component.
     *
     * Note: Objects defined in [CoreComponent] can be used in this part.
     */
    @Throws(ComponentNotAvailableException::class)
    abstract fun buildComponent(
        core: CoreComponent,
        mediator: MediatorComponent
    ): T

    @Throws(ComponentNotAvailableException::class)
    final override fun preInitialize(context: Context) {
        // A missing Core or Mediator component stops the phase before anything is built or
        // registered.
        val coreComponent: CoreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw ComponentNotAvailableException("Mediator")

        component = buildComponent(coreComponent, mediatorComponent)
        // The network is registered only after buildComponent returns, so a build that throws
        // leaves no registry entry.
        AdNetworkRegistry.addNetwork(adNetwork)
        TapsellInternals.registerComponent(adNetwork.name, componentType, component)
    }

    final override fun postInitialize(context: Context) {
        // Deferred until primaryState allows it, so initialization never starts before ad network
        // configs are available.
        mediatorComponent.mediatorLifecycle().primaryState.wait {
            val config = mediatorComponent.adNetworkConfigProvider().adNetworkConfigs
                .firstOrNull { it.name == adNetwork } ?: return@wait
            Tlog.trace(
                LogTag.T_MEDIATOR, LogTag.T_ADAPTER, CoreLogTag.T_INIT,
                "Requesting for adNetwork adapter initialization.",
                "AdNetwork" to adNetwork
            )
            // The config's timeout bounds how long the network may take before the
            // TimedInitializer records a failure.
            val listener = TimedInitializer(this@AdapterInitializer, config.timeout)
            initialize(context, config, listener)
        }
    }
}
