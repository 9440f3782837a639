package ir.tapsell.mediation.core.utils

import ir.tapsell.mediation.core.di.AppContextHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class GoogleServicesProvider {
    /**
     * Lazily builds one shared helper; the check-then-set is not synchronized, so concurrent first
     * calls may build two.
     */
    companion object Providers : Provider {
        private var instance: GoogleServicesHelper? = null
        fun provideGoogleServices() =
            instance ?: GoogleServicesHelper(
                context = AppContextHolder.provideContext(),
                appInfoHelper = AppInfoHolder.provideApplicationInfo()
            ).also {
                instance = it
            }
    }
}
