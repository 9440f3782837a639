/*
 * Lazily builds a single ReportManager from the core component's scheduler, config, Moshi and
 * storage, plus the network and device-time providers. The request-state store comes from
 * StateRequestProviders.instance when that is set. Otherwise a new AdRequestStateStore is built
 * over RequestStateProviders.instance or a fresh RequestManager, and both new objects are saved
 * back so that later callers share them.
 */
package ir.tapsell.mediation.report

import ir.tapsell.mediation.ad.request.state.AdRequestStateStore
import ir.tapsell.mediation.ad.request.state.RequestManager
import ir.tapsell.mediation.ad.request.state.RequestStateProviders
import ir.tapsell.mediation.ad.request.state.StateRequestProviders
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.network.NetworkProvider
import ir.tapsell.mediation.time.DeviceTimeProvider_Provider

object ReportManagerProvider : Provider<ReportManager> {

    /**
     * Unset until the first get, and lateinit lets isInitialized show whether construction has
     * already run.
     */
    private lateinit var instance: ReportManager

    override fun get(): ReportManager {
        // Created once and reused for every later call
        if (!::instance.isInitialized) {
            instance = ReportManager(
                taskScheduler = CoreComponentHolder.coreComponent.taskScheduler(),
                networkCourier = NetworkProvider.get(),
                tapsellConfig = CoreComponentHolder.coreComponent.tapsellConfig(),
                requestStateHolder = StateRequestProviders.instance ?: AdRequestStateStore(RequestStateProviders.instance ?: RequestManager().also { RequestStateProviders.instance = it })
                    .also { StateRequestProviders.instance = it },
                deviceTimeProvider = DeviceTimeProvider_Provider.get(),
                moshi = CoreComponentHolder.coreComponent.tapsellMoshi(),
                storage = CoreComponentHolder.coreComponent.tapsellStorage(),
            )
        }
        return instance
    }

}
