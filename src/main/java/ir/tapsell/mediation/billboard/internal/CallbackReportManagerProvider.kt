/*
 * Lazily builds one shared CallbackReportManager from the core component's scheduler, storage and
 * Moshi, the billboard repository and a BillboardConfig. Later calls to get return that same
 * instance.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class CallbackReportManagerProvider : Provider<CallbackReportManager> {
    companion object {
        private var instance: CallbackReportManager? = null

        fun get(): CallbackReportManager {
            if (instance == null) {
                val taskScheduler = CoreComponentHolder.coreComponent.taskScheduler()
                val networkCourierService = BillboardRepositoryProvider.get()
                // The config is kept in ScreenProviderHolder.instance and is created only when
                // that holder is empty, so a config already placed there is reused rather than
                // replaced.
                if (ScreenProviderHolder.instance == null) {
                    ScreenProviderHolder.instance = BillboardConfig(
                        storage = CoreComponentHolder.coreComponent.tapsellStorage(),
                        moshi = CoreComponentHolder.coreComponent.tapsellMoshi()
                    )
                }
                val config = ScreenProviderHolder.instance!!
                instance = CallbackReportManager(
                    taskScheduler = taskScheduler,
                    networkCourier = networkCourierService,
                    billboardConfig = config,
                    moshi = CoreComponentHolder.coreComponent.tapsellMoshi(),
                    storage = CoreComponentHolder.coreComponent.tapsellStorage()
                )
            }
            return instance!!
        }
    }
}
