package ir.tapsell.mediation.network

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.utils.NetworkInfoHelperHolder
import ir.tapsell.mediation.utils.SimInfoHelperHolder

internal abstract class NetworkProvider : Provider<NetworkManager> {

    companion object {
        /**
         * Stored in the companion, so all NetworkProvider subclasses share a single manager.
         */
        private var instance: NetworkManager? = null
    }

    // Lazily builds the shared manager from the core component's dependencies
    override fun get(): NetworkManager {
        // Dependencies are read from the holders on the first call only, so the core component
        // must be ready by then.
        if (instance == null) {
            instance = NetworkManager(
                NetworkInfoHelperHolder.networkInfoHelper,
                SimInfoHelperHolder.simInfoHelper,
                CoreComponentHolder.coreComponent.applicationInfoHelper(),
                CoreComponentHolder.coreComponent.tapsellConfig(),
                CoreComponentHolder.coreComponent.tapsellMoshi(),
                CoreComponentHolder.coreComponent.serviceGenerator()
            )
        }
        // Cannot be null here because the branch above assigns it.
        return instance!!
    }
}
