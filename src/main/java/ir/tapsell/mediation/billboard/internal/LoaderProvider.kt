/*
 * Lazily builds a single AdLoader on the first provide call and returns that same instance
 * afterwards.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class LoaderProvider : Provider<AdLoader> {
    companion object {
        private var instance: AdLoader? = null

        fun provide(): AdLoader {
            if (instance == null) {
                val courier = BillboardRepositoryProvider.provide()
                // LoadProviderHolder.instance must be set before the first provide call, or !!
                // throws NullPointerException.
                val loadProvider = LoadProviderHolder.instance!!
                instance = AdLoader(courier, loadProvider)
            }
            return instance!!
        }
    }
}
