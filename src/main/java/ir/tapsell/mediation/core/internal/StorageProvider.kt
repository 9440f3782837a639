/*
 * Lazily creates one shared TapsellStorage. It reuses the Moshi held in TapsellMoshiHolder, or
 * creates one and stores it there, and takes the context from ContextProvider or else from
 * ContextHolderRegistry.
 */
package ir.tapsell.mediation.core.internal

import ir.tapsell.mediation.core.di.ContextHolderRegistry
import ir.tapsell.mediation.core.di.ContextProvider
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.moshi.TapsellMoshiHolder
import ir.tapsell.mediation.core.utils.common.di.Provider

internal abstract class StorageProvider : Provider<TapsellStorage> {
    companion object {
        /**
         * This is a public static field, so assigning it before provide runs bypasses
         * construction.
         */
        @JvmField
        var instance: TapsellStorage? = null

        @JvmStatic
        fun provide(): TapsellStorage {
            if (instance == null) {
                instance = TapsellStorage(
                    TapsellMoshiHolder.instance ?: TapsellMoshi().also { TapsellMoshiHolder.instance = it },
                    ContextProvider.context ?: ContextHolderRegistry.instance.context
                )
            }
            return instance!!
        }
    }
}
