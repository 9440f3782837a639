/*
 * Builds one GoogleServicesHelper on first use, from the core component's context and application
 * info helper, and returns that same instance on later calls.
 */
package ir.tapsell.mediation.core.utils

import ir.tapsell.mediation.core.di.coreComponent
import ir.tapsell.mediation.core.utils.common.di.Provider

abstract class GoogleServicesProvider {
    companion object Providers : Provider<GoogleServicesHelper> {
        private var instance: GoogleServicesHelper? = null
        override fun provide() =
            instance ?: GoogleServicesHelper(
                context = coreComponent().context(),
                appInfoHelper = coreComponent().applicationInfoHelper()
            ).also {
                instance = it
            }
    }
}
