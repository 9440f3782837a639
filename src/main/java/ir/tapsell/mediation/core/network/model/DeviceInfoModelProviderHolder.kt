/*
 * Lazily builds one DeviceInfoModelProvider from five dependencies of the core component. Every
 * later get() returns that same object, as long as nothing reassigns instance.
 */
package ir.tapsell.mediation.core.network.model

import ir.tapsell.mediation.core.di.coreComponent
import ir.tapsell.mediation.core.utils.AppInfoHolder
import ir.tapsell.mediation.core.utils.DeviceIdHelperHolder
import ir.tapsell.mediation.core.utils.DeviceInfoHelperHolder
import ir.tapsell.mediation.core.utils.GoogleServicesProvider
import ir.tapsell.mediation.core.utils.common.di.Provider

internal object DeviceInfoModelProviderHolder : Provider<DeviceInfoModelProvider> {

    /**
     * Public and settable, so a value assigned here before the first get() is returned as is and
     * no provider is built.
     */
    lateinit var instance: DeviceInfoModelProvider

    // Creates the shared instance on first use.
    override fun get(): DeviceInfoModelProvider {
        if (!::instance.isInitialized) {
            // coreComponent() is called once per argument, so all five dependencies come from
            // whatever component it returns at this moment.
            instance = DeviceInfoModelProvider(
                coreComponent().deviceInfoHelper(),
                coreComponent().deviceIdHelper(),
                coreComponent().applicationInfoHelper(),
                coreComponent().googleServicesHelper(),
                coreComponent().context()
            )
        }
        return instance
    }
}
