/*
 * Keeps the ad network configs in effect for the current run and pushes their names into the
 * adapter registry. applyAdNetworkConfigs stores the list, logs the names, records them on the
 * registry, adds those that also have a provided adapter, refreshes the registry's initialization
 * state and finally completes the mediator's primary lifecycle state.
 */
package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.internal.LifecycleStates

class AdNetworkConfigManager(
    val coreLifecycle: CoreLifecycle,
    val mediatorLifecycle: LifecycleStates,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterRegistry2,
    val tapsellConfig: CoreConfig,
    tapsellStorage: TapsellStorage
) {
    /**
     * Persisted in storage under the key enabled_ad_networks, holding AdNetworkConfig entries.
     */
    val enabledAdNetworks: PersistedList<AdNetworkConfig> =
        tapsellStorage.createStoredList(
            "enabled_ad_networks",
            AdNetworkConfig::class.java
        )
    var adNetworkConfigs: List<AdNetworkConfig> = listOf()

    // Hands the enabled ad networks to the adapter provider and marks them as configured.
    fun applyAdNetworkConfigs(configs: PersistedList<AdNetworkConfig>) {
        adNetworkConfigs = configs
        Tlog.debug(
                LogTag.T_MEDIATOR,
                "Enabled adNetworks for the current application run.",
                "adNetworks" to adNetworkConfigs.map {
                    it.name
                }
            )

        adapterProvider.apply {
            enabledAdNetworks = adNetworkConfigs.map { it.name }
            // Only names that are both enabled and provided are added; for enabled [A, B] and
            // provided [B, C], only B is added.
            adapterList.addAll(enabledAdNetworks intersect providedAdNetworkNames)
            updateInitializationState()
        }
        mediatorLifecycle.primaryState.complete()
    }
}
