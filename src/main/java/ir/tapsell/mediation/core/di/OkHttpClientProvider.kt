/*
 * Builds one OkHttpClient on the first get() and returns it from the companion's okHttpClient
 * field afterwards. Building needs the context, copied from ContextHolderRegistry if unset, and a
 * user-info holder, created as UserIdStorage over shared storage if absent. Both are handed to the
 * interceptor factory, whose interceptors are added in the order returned, and requests are
 * dispatched on ioExecutor().
 */
package ir.tapsell.mediation.core.di

import ir.tapsell.mediation.core.internal.StorageProvider
import ir.tapsell.mediation.core.internal.ioExecutor
import ir.tapsell.mediation.core.network.InterceptorFactoryHolder
import ir.tapsell.mediation.core.user.UserIdStorage
import ir.tapsell.mediation.core.user.UserInfoHolderProvider
import ir.tapsell.mediation.core.utils.common.di.Provider
import okhttp3.Dispatcher
import okhttp3.OkHttpClient

internal abstract class OkHttpClientProvider : Provider<OkHttpClient> {

    companion object {
        /**
         * Public and mutable: assigning a client before the first get() makes get() return it
         * without building one, and the interceptors are then never added.
         */
        var okHttpClient: OkHttpClient? = null

        fun get(): OkHttpClient {
            if (okHttpClient == null) {
                val interceptorFactory = InterceptorFactoryHolder.factory
                if (ContextProvider.context == null) {
                    ContextProvider.context = ContextHolderRegistry.instance.context
                }
                val context = ContextProvider.context!!
                if (UserInfoHolderProvider.instance == null) {
                    // Stored in the shared holder, so other users of UserInfoHolderProvider get
                    // this same instance.
                    UserInfoHolderProvider.instance =
                        UserIdStorage(StorageProvider.provide())
                }
                val userInfoHolder = UserInfoHolderProvider.instance!!
                val okhttpBuilder = OkHttpClient.Builder()
                    .dispatcher(Dispatcher(ioExecutor()))
                val interceptors =
                    interceptorFactory.createInterceptors(context, userInfoHolder)
                for (interceptor in interceptors) {
                    okhttpBuilder.addInterceptor(interceptor)
                }
                okHttpClient = okhttpBuilder.build()
            }
            return okHttpClient!!
        }

    }
}
