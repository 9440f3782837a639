/*
 * Base initializer for the Legacy ad network. buildComponent stores the core and mediator
 * components in LegacyDependencies, then creates a new LegacyComponentImpl. initialize starts the
 * Tapsell SDK with the config key and reports success with a registry from the subclass.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Application
import android.content.Context

import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponent
import ir.tapsell.mediation.adapter.legacy.internal.LegacyComponentImpl
import ir.tapsell.mediation.adapter.legacy.internal.LegacyDependencies
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.sdk.Tapsell

abstract class AbstractLegacyInitializer :
  AdapterInitializer<LegacyComponent>() {

  final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Legacy
  final override val componentType: Class<LegacyComponent>
    get() = LegacyComponent::class.java

  final override fun buildComponent(
    core: CoreComponent,
    mediator: MediatorComponent,
  ): LegacyComponent {
    // Both assignments happen before the component instance is created.
    LegacyDependencies.coreComponent = core
    LegacyDependencies.mediatorComponent = mediator
    return LegacyComponentImpl()
  }

  final override fun initialize(
    context: Context,
    config: AdNetworkConfig,
    listener: AdNetworkInitializationListener,
  ) {
    val applicationContext = context.applicationContext
    // A context whose application context is not an Application fails through the listener without
    // starting the SDK.
    if (applicationContext is Application) {
      Tapsell.initialize(applicationContext, config.key)
      // onSuccess is called only after Tapsell.initialize returns. An exception thrown from that
      // call is not caught here, so it does not reach onFailure.
      listener.onSuccess(createAdapterRegistry())
    } else {
      listener.onFailure("Could not get application context needed to initialize.")
    }
  }


  /**
   * Called once initialization has succeeded, so component is already available.
   */
  abstract fun createAdapterRegistry(): AdapterRegistry
}
