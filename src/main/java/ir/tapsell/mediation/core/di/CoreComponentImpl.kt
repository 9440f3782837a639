/*
 * Implements CoreComponent by resolving every dependency through process-wide holder and provider
 * objects rather than fields of its own, so all instances of this class share the same objects.
 * Some accessors build an instance on first call and store it in a holder's static field; others
 * simply delegate to a provider's provide() or get(). Accessors that need a Context first copy it
 * from ContextHolderRegistry into ContextProvider when unset, so the registry must be populated
 * before any of them runs. Only coreLifecycle runs its check and creation inside a lock.
 */
package ir.tapsell.mediation.core.di

import android.content.Context
import ir.tapsell.mediation.core.CoreState
import ir.tapsell.mediation.core.CoreStateProvider
import ir.tapsell.mediation.core.LogcatHandler
import ir.tapsell.mediation.core.LogcatHandlerHolder
import ir.tapsell.mediation.core.internal.ConfigFetchScheduler
import ir.tapsell.mediation.core.internal.ConfigFetchSchedulerProvider
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreConfigHolder
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.CoreLifecycleHolder
import ir.tapsell.mediation.core.internal.StorageProvider
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.TaskSchedulerProvider
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.moshi.TapsellMoshiHolder
import ir.tapsell.mediation.core.network.NetworkCourierProvider
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.network.ServiceGeneratorHolder
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProvider
import ir.tapsell.mediation.core.network.model.DeviceInfoModelProviderHolder
import ir.tapsell.mediation.core.tasks.ConfigFetchTask
import ir.tapsell.mediation.core.tasks.UserIdRequestTask
import ir.tapsell.mediation.core.user.UserIdProvider
import ir.tapsell.mediation.core.user.UserIdProviderFactory
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.AppInfoHolder
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelperHolder
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelperHolder
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.core.utils.GoogleServicesProvider
import okhttp3.OkHttpClient

// Each dependency is created lazily on first access and cached in its holder.
class CoreComponentImpl : CoreComponent {

    /**
     * Builds the helper once from the shared context; later calls return the cached helper even if
     * ContextProvider.context is replaced afterwards.
     */
    override fun applicationInfoHelper(): ApplicationInfoHelper {
        if (AppInfoHolder.instance == null) {
            if (ContextProvider.context == null) {
                // Copies the registry's context into ContextProvider so later lookups skip the
                // registry; deviceIdHelper, deviceInfoHelper, context() and
                // OkHttpClientProvider.get repeat this same step.
                ContextProvider.context = ContextHolderRegistry.instance.context
            }
            AppInfoHolder.instance = ApplicationInfoHelper(ContextProvider.context!!)
        }
        return AppInfoHolder.instance!!
    }

    /**
     * Returns the same cached context the helpers were built with, filling it from the registry on
     * the first call.
     */
    override fun context(): Context {
        if (ContextProvider.context == null) {
            ContextProvider.context = ContextHolderRegistry.instance.context
        }

        return ContextProvider.context!!
    }

    /**
     * Locking on the holder class makes the null check and creation one step for concurrent
     * callers of this method, so only one CoreLifecycle is stored.
     */
    override fun coreLifecycle(): CoreLifecycle = synchronized(CoreLifecycleHolder::class.java) {
        if (CoreLifecycleHolder.instance == null) {
            CoreLifecycleHolder.instance = CoreLifecycle()
        }
        CoreLifecycleHolder.instance!!
    }

    override fun deviceIdHelper(): DeviceIdHelper {
        if (DeviceIdHelperHolder.instance == null) {
            if (ContextProvider.context == null) {
                ContextProvider.context = ContextHolderRegistry.instance.context
            }
            DeviceIdHelperHolder.instance = DeviceIdHelper(ContextProvider.context!!)
        }
        return DeviceIdHelperHolder.instance!!
    }

    override fun deviceInfoHelper(): DeviceInfoHelper {
        if (DeviceInfoHelperHolder.instance == null) {
            if (ContextProvider.context == null) {
                ContextProvider.context = ContextHolderRegistry.instance.context
            }
            DeviceInfoHelperHolder.instance = DeviceInfoHelper(ContextProvider.context!!)
        }
        return DeviceInfoHelperHolder.instance!!    }

    /**
     * Nothing is cached here; the holder's provide() decides which instance comes back.
     */
    override fun deviceInfoModelProvider(): DeviceInfoModelProvider {
        return DeviceInfoModelProviderHolder.provide()
    }

    override fun googleServicesHelper(): GoogleServicesHelper {
        return GoogleServicesProvider.provide()
    }

    /**
     * Assigns a courier and a scheduler from their providers to the task's fields; each call
     * overwrites whatever the task already held.
     */
    override fun inject(task: ConfigFetchTask) {
        task.networkCourier = NetworkCourierProvider.provide()
        task.configProvider = ConfigFetchSchedulerProvider.provide()
    }

    /**
     * Builds the handler on top of CoreConfig, creating CoreConfig and its TapsellMoshi first if
     * tapsellConfig() has not run yet; both paths fill the same CoreConfigHolder, so once set the
     * handler and tapsellConfig() share one config object.
     */
    override fun logcatLogHandler(): LogcatHandler {
        if (LogcatHandlerHolder.instance == null) {
            if (CoreConfigHolder.instance == null) {
                if (TapsellMoshiHolder.instance == null) {
                    // Same creation chain as tapsellConfig(): Moshi, then storage, then
                    // CoreConfig, so a change to CoreConfig's constructor has to be made in both
                    // places.
                    TapsellMoshiHolder.instance = TapsellMoshi()
                }
                val tapsellMoshi = TapsellMoshiHolder.instance!!
                val storage = StorageProvider.provide()
                CoreConfigHolder.instance = CoreConfig(tapsellMoshi, storage)
            }
            LogcatHandlerHolder.instance = LogcatHandler(CoreConfigHolder.instance!!)
        }
        return LogcatHandlerHolder.instance!!
    }

    /**
     * Returns the client cached by OkHttpClientProvider, the same one serviceGenerator() is built
     * around.
     */
    override fun okhttpClient(): OkHttpClient {
        return OkHttpClientProvider.get()
    }

    override fun serviceGenerator(): ServiceGenerator {
        if (ServiceGeneratorHolder.instance == null) {
            // The generator is constructed once around the shared OkHttpClient, so replacing
            // OkHttpClientProvider.okHttpClient later does not affect an existing generator.
            ServiceGeneratorHolder.instance = ServiceGenerator(OkHttpClientProvider.get())
        }
        return ServiceGeneratorHolder.instance!!
    }

    override fun tapsellConfig(): CoreConfig {
        if (CoreConfigHolder.instance == null) {
            // Reuses a TapsellMoshi already cached by tapsellMoshi() or logcatLogHandler(), so the
            // config and other callers share one instance.
            if (TapsellMoshiHolder.instance == null) {
                TapsellMoshiHolder.instance = TapsellMoshi()
            }
            val tapsellMoshi = TapsellMoshiHolder.instance!!
            // Storage comes from its provider on each creation; only the resulting CoreConfig is
            // cached here.
            val storage = StorageProvider.provide()
            CoreConfigHolder.instance = CoreConfig(tapsellMoshi, storage)
        }
        return CoreConfigHolder.instance!!
    }

    override fun tapsellConfigProvider(): ConfigFetchScheduler {
        return ConfigFetchSchedulerProvider.provide()
    }

    override fun tapsellMoshi(): TapsellMoshi {
        if (TapsellMoshiHolder.instance == null) {
            TapsellMoshiHolder.instance = TapsellMoshi()
        }
        return TapsellMoshiHolder.instance!!
    }

    /**
     * Delegates to the same storage provider that CoreConfig and OkHttpClientProvider use.
     */
    override fun tapsellStorage(): TapsellStorage {
        return StorageProvider.provide()
    }

    override fun taskScheduler(): TaskScheduler {
        return TaskSchedulerProvider.provide()
    }

    override fun userIdProvider(): UserIdProvider {
        return UserIdProviderFactory.provide()
    }

    /**
     * The accessor's name does not match its return type; it returns whatever CoreStateProvider
     * supplies.
     */
    override fun workManagerInitChecker(): CoreState {
        return CoreStateProvider.provide()
    }

    /**
     * Only the courier is injected; unlike the ConfigFetchTask overload, no scheduler is set.
     */
    override fun inject(task: UserIdRequestTask) {
        task.networkCourier = NetworkCourierProvider.provide()
    }
}
