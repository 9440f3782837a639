/*
 * Implements SentryComponent by forwarding core services to the component stored in
 * CoreComponentHolder, so SentryInitializer must set that first. Sentry's own objects are built on
 * first use and cached in provider singletons. Later calls return the cached object, not this
 * instance's state. Separate SentryComponentImpl instances therefore share the same adapters,
 * Sentry and log handler.
 */
package ir.tapsell.mediation.sentry.internal

import android.content.Context

import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.core.utils.GoogleServicesHelper
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.sentry.di.SentryComponent

class SentryComponentImpl : SentryComponent {

    override fun context(): Context = CoreComponentHolder.coreComponent.context()

    override fun applicationInfoHelper(): ApplicationInfoHelper =
        CoreComponentHolder.coreComponent.applicationInfoHelper()

    override fun deviceInfoHelper(): DeviceInfoHelper =
        CoreComponentHolder.coreComponent.deviceInfoHelper()

    /**
     * Elvis binds looser than the call chain, so the also block runs only when a new
     * SentryAdapters is built. That fresh instance then becomes the cached one.
     */
    override fun networkCourier(): SentryAdapters =
        SentryEventProvider.instance ?: run {
            val moshi = CoreComponentHolder.coreComponent.tapsellMoshi()
            val serviceGenerator = CoreComponentHolder.coreComponent.serviceGenerator()
            SentryAdapters(moshi, serviceGenerator)
        }.also {
            SentryEventProvider.instance = it
        }

    override fun serviceGenerator(): ServiceGenerator =
        CoreComponentHolder.coreComponent.serviceGenerator()

    override fun taskScheduler(): TaskScheduler =
        CoreComponentHolder.coreComponent.taskScheduler()

    override fun tapsellConfig(): CoreConfig = CoreComponentHolder.coreComponent.tapsellConfig()

    override fun tapsellStorage(): TapsellStorage =
        CoreComponentHolder.coreComponent.tapsellStorage()

    override fun tapsellMoshi(): TapsellMoshi =
        CoreComponentHolder.coreComponent.tapsellMoshi()

    /**
     * Uses the same SentryReporterProvider source that SentryInitializer configures.
     */
    override fun reportHandler(): SentryReporter = SentryReporterProvider.provide()

    override fun googleServicesHelper(): GoogleServicesHelper =
        CoreComponentHolder.coreComponent.googleServicesHelper()

    override fun deviceIdHelper(): DeviceIdHelper =
        CoreComponentHolder.coreComponent.deviceIdHelper()

    /**
     * As with the adapters, the cache is written only when a new Sentry is built.
     */
    override fun sentry(): Sentry = SentryInstanceProvider.instance
        ?: run {
            // The breadcrumb list is cached on its own, so a new Sentry wraps any list already
            // stored in SentryBreadcrumbListProvider.
            Sentry(SentryBreadcrumbListProvider.breadcrumbList ?: SentryBreadcrumbList().also { SentryBreadcrumbListProvider.breadcrumbList = it })
        }.also { SentryInstanceProvider.instance = it }

    /**
     * The handler gets a SentryUrlConfig over core config, which is also cached on its own, so an
     * existing one is reused.
     */
    override fun sentryLogHandler(): SentryLogHandler = SentryConfigProvider.instance
        ?: run {
            SentryLogHandler(
                SentryEventPosterProvider.provide(), SentryPropertiesProvider.instance
                    ?: run { SentryUrlConfig(tapsellConfig()) }
                        .also { SentryPropertiesProvider.instance = it })
        }.also {
            SentryConfigProvider.instance = it
        }
}
