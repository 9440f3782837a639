/*
 * Lazily creates one DeviceTimeProvider from the core clock and context components on the first
 * get call, then returns that cached instance on every later call.
 */
package ir.tapsell.mediation.time

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder

internal object DeviceTimeProvider_Provider : Provider<DeviceTimeProvider> {

    private var instance: DeviceTimeProvider? = null

    override fun get(): DeviceTimeProvider {
        val cached = instance
        if (cached != null) {
            return cached
        }

        val deviceTimeProvider =
            DeviceTimeProvider(
                clock = CoreComponentHolder.clockComponent.clock(),
                context = CoreComponentHolder.coreComponent.context()
            )

        instance = deviceTimeProvider

        return deviceTimeProvider
    }
}
