package ir.tapsell.mediation.adnetwork.config

import ir.tapsell.mediation.core.getAppStatus
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestOptions

// Schedules the ad network config request unless the app is disabled.
class ConfigRequestScheduler(private val owner: AdNetworkConfigManager) : () -> Unit {
    /**
     * Runs as a callback; the app status is read at call time, so a later disable stops further
     * scheduling.
     */
    override fun invoke() {
        if (!owner.tapsellConfig.getAppStatus().isDisabled()) {
            owner.taskScheduler.scheduleTask(AdNetworksConfigRequestOptions.instance)
        }
    }
}
