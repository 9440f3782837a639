/*
 * Fetches the list of enabled ad networks inside a coroutine task, stores it in the injected
 * config manager, and decides whether the work should be retried. Dependencies are injected from
 * the mediator component at the start of perform, so the lateinit fields must not be read before
 * that. On a successful fetch the stored list is replaced, and configs are applied only if none
 * exist yet. On failure the error is logged, and the outcome depends on whether configs are
 * already present.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.WorkerParameters
import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfigManager
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.CoroutineTapsellTask
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.NetworkManager
import javax.inject.Inject

class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters) :
    CoroutineTapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    @Inject
    internal lateinit var networkCourier: NetworkManager

    @Inject
    lateinit var adNetworkConfigProvider: AdNetworkConfigManager

    override suspend fun perform(): TaskResult {
        val mediatorComponent = TapsellInternals.getComponent(MediatorComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        // Fills both @Inject fields; if the component lookup above throws, they stay
        // uninitialised.
        mediatorComponent.inject(this)
        networkCourier.fetchEnabledAdNetworks()
            .onSuccess { enabledAdNetworks ->
                adNetworkConfigProvider.run {
                    // Clearing before adding replaces the whole list, so networks the server no
                    // longer returns do not linger.
                    this.enabledAdNetworks.clear()
                    this.enabledAdNetworks.addAll(enabledAdNetworks)
                }
                // Existing configs are kept as they are; only an empty config map is built, from
                // the list just stored.
                if (adNetworkConfigProvider.adNetworkConfigs.isEmpty())
                    adNetworkConfigProvider.applyAdNetworkConfigs(adNetworkConfigProvider.enabledAdNetworks)
                // This returns from perform itself, so the fallback below runs only after a failed
                // fetch.
                return TaskResult.Success
            }
            .onFailure { throwable ->
                Tlog.error(LogTag.T_MEDIATOR, "Error trying to fetch adNetworks config", throwable)
            }
        return if (adNetworkConfigProvider.adNetworkConfigs.isNotEmpty()) {
            // If there were some configs, it's ok
            TaskResult.Success
        } else {
            // If there are no config, making a retry request to fetch configs
            TaskResult.Retry
        }
    }
}
