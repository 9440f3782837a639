/*
 * Supplies one shared NetworkManager, built on the first get() from the core component's context,
 * config, Moshi and service generator. The network and SIM helpers are taken from their holders if
 * already set. Otherwise they are created and stored there, so other users of those holders get
 * the same instances. The core component must be available before the first call.
 */
package ir.tapsell.mediation.network

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.utils.NetworkInfoHelper
import ir.tapsell.mediation.utils.NetworkInfoHelperHolder
import ir.tapsell.mediation.utils.SimInfoHelper
import ir.tapsell.mediation.utils.SimInfoHelperHolder

internal object NetworkProvider : Provider<NetworkManager> {

    /**
     * Stored in the object, so all callers share a single manager.
     */
    private var instance: NetworkManager? = null

    // Lazily builds the shared manager from the core component's dependencies
    override fun get(): NetworkManager {
        if (instance == null) {
            // The `?:` … `.also` pattern reuses a helper already in its holder, or creates one and
            // stores it back in that holder.
            instance = NetworkManager(
                NetworkInfoHelperHolder.networkInfoHelper ?: NetworkInfoHelper(CoreComponentHolder.coreComponent.context())
                    .also { NetworkInfoHelperHolder.networkInfoHelper = it },
                SimInfoHelperHolder.simInfoHelper ?: SimInfoHelper(CoreComponentHolder.coreComponent.context())
                    .also { SimInfoHelperHolder.simInfoHelper = it },
                CoreComponentHolder.coreComponent.applicationInfoHelper(),
                CoreComponentHolder.coreComponent.tapsellConfig(),
                CoreComponentHolder.coreComponent.tapsellMoshi(),
                CoreComponentHolder.coreComponent.serviceGenerator()
            )
        }
        // Non-null at this point because the block above assigns it whenever it was null.
        return instance!!
    }
}
