/*
 * Lazily builds one shared UserConsentHandler from the core component and caches it in the
 * companion object. Its storage comes from GdprSettingsProvider.instance, which is created on
 * first need and reused afterwards, so any code holding that field shares the same
 * UserConsentStorage. Every later call returns the cached handler.
 */
package ir.tapsell.mediation.gdpr

import ir.tapsell.mediation.core.utils.common.di.Provider
import ir.tapsell.mediation.di.CoreComponentHolder

internal abstract class UserConsentHandlerProvider : Provider<UserConsentHandler> {
    companion object {
        private var instance: UserConsentHandler? = null

        fun provide(): UserConsentHandler {
            fun provideUserConsentStorage(): UserConsentStorage {
                if (GdprSettingsProvider.instance == null) {
                    GdprSettingsProvider.instance = UserConsentStorage(CoreComponentHolder.coreComponent.tapsellStorage())
                }

                return GdprSettingsProvider.instance!!
            }

            if (instance == null) {
                instance = UserConsentHandler(
                    CoreComponentHolder.coreComponent.context(),
                    provideUserConsentStorage(),
                    CoreComponentHolder.coreComponent.applicationInfoHelper()
                )
            }

            return instance!!
        }
    }
}
