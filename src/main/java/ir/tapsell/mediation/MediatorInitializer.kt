/*
 * Sets up the mediation module in two phases. preInitialize fetches the required core, sentry and
 * clock components and builds the mediator component. It then checks the manifest app key and
 * registers the component, throwing before registration if a dependency or the key is missing or
 * invalid. postInitialize reads the component set in preInitialize. It wires proxy selection, the
 * clock, ad network configs and waterfall fetching, then ad state and report handling, mostly by
 * subscribing handler objects to relays or to config-fetch results.
 */
package ir.tapsell.mediation

import android.content.Context
import ir.tapsell.mediation.ad.AdStateHandler
import ir.tapsell.mediation.ad.waterfall.ScheduleWaterfallFetch
import ir.tapsell.mediation.ad.waterfall.WaterfallManagerProvider
import ir.tapsell.mediation.adnetwork.config.ConfigRequestScheduler
import ir.tapsell.mediation.clock.di.ClockComponent
import ir.tapsell.mediation.core.LogTag as CoreLogTag
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentDescriptor
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.internal.init.TapsellComponentInitializer
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.CoreComponentHolder
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.di.MediatorComponentImpl
import ir.tapsell.mediation.internal.AdNetworkRegistry
import ir.tapsell.mediation.proxy.ProxyListLoader
import ir.tapsell.mediation.report.FillReportBuilder
import ir.tapsell.mediation.report.RefillReportBuilder
import ir.tapsell.mediation.report.ReportManagerProvider
import ir.tapsell.mediation.report.ReportRetryScheduler
import ir.tapsell.mediation.report.ReportSendScheduler
import ir.tapsell.mediation.sentry.di.SentryComponent
import ir.tapsell.mediation.tasks.ReportPosterOptions
import ir.tapsell.mediation.utils.ApplicationMetadata
import java.net.ProxySelector

/**
 * Initializes Mediation module.
 *
 */
class MediatorInitializer : TapsellComponentInitializer() {

    /**
     * Assigned only in preInitialize; reading it in postInitialize before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mediatorComponent: MediatorComponentImpl

    override fun preInitialize(context: Context) {
        val internals = TapsellInternals

        // Loading dependencies
        val core = internals.getComponent(CoreComponent::class.java)
            ?: throw ComponentNotAvailableException("Core")
        val sentry = internals.getComponent(SentryComponent::class.java)
            ?: throw ComponentNotAvailableException("Sentry")
        val clock = internals.getComponent(ClockComponent::class.java)
            ?: throw ComponentNotAvailableException("Clock")
        // Runs before the mediator component is constructed, so the holder already carries all
        // three components when the component is built.
        CoreComponentHolder.injectDependencies(core, sentry, clock)

        // Initializing component
        mediatorComponent = MediatorComponentImpl()

        // A null result means the key is absent from the manifest; that case and a malformed key
        // both stop initialization below.
        val appKey = ApplicationMetadata.getApplicationKey(mediatorComponent.appManifest().manifestReader)
        if (appKey == null) {
            Tlog.warn(
                CoreLogTag.T_TAPSELL,
                "Unable to find mediation app key in application manifest"
            )
            // The warning is logged before throwing, so the cause reaches the log even if a caller
            // catches the exception.
            throw TapsellManifestException("Unable to find mediation app key in application manifest")
        } else {
            // Two forms are accepted, in either letter case: exactly 24 hex characters, or hex
            // groups of 8-4-4-4-12 joined by hyphens. For example, 24 hex digits pass, while the
            // same length with one 'g' fails.
            if (appKey.isBlank() || !(Regex("^[a-fA-F0-9]{24}$").matches(appKey) || Regex("^[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}$").matches(appKey))) {
                Tlog.warn(
                    CoreLogTag.T_TAPSELL,
                    "Invalid mediation app key provided in application manifest"
                )
                throw TapsellManifestException("Invalid mediation app key provided in application manifest")
            }
        }

        // Reached only with a key that passed both patterns.
        SetMediationAppId(appKey)

        // Add Adapters to Moshi, so it can serialize and deserialize them
        mediatorComponent.tapsellMoshi().enhance(MoshiAdapterRegistrar)

        // Register self component
        internals.registerComponent("Mediator", MediatorComponent::class.java, mediatorComponent)
        internals.registerPlatform("unity")
    }

    /**
     * A getter, so the registry's descriptor list is read again on every access.
     */
    override val subComponents: List<ComponentDescriptor> get() = AdNetworkRegistry.adNetworkDescriptors

    override fun postInitialize(context: Context) {
        // Inside run, this is the proxy manager, so it serves as the ProxyListLoader target and
        // also as the selector installed below.
        mediatorComponent.proxyManager().run {
            config.onConfigUpdate(ProxyListLoader(this))
            // Checked once here: the selector is replaced only if "proxyEnabled" (default false)
            // is true and the proxy list is already non-empty.
            if (config.getBoolean("proxyEnabled", false) && proxies.isNotEmpty()) {
                try {
                    // Keeps the previous system selector on the manager before replacing it; it
                    // may be null, which the trace records.
                    defaultProxySelector = ProxySelector.getDefault()
                    Tlog.trace(
                        tag = LogTag.T_PROXY,
                        message = "Setting proxy selector.",
                        "HasDefault" to (defaultProxySelector != null),
                        "Proxies" to proxies.toString(),
                    )
                    ProxySelector.setDefault(this)
                } catch (e: Exception) {
                    Tlog.error(
                        LogTag.T_PROXY,
                        "Error trying to set default proxy selector",
                        e
                    )
                }
            }
        }
        SentryDataProviderHolder.provider().run {
            sentry.registerDataProvider(this)
        }

        mediatorComponent.clock().initialize()

        mediatorComponent.adNetworkConfigProvider().run {
            // Networks already enabled are configured at once; later config fetch results go to
            // ConfigRequestScheduler.
            if (enabledAdNetworks.isNotEmpty()) {
                applyAdNetworkConfigs(enabledAdNetworks)
            }
            // subscribing to config fetch results
            coreLifecycle.waitForConfigFetchResult(ConfigRequestScheduler(this))
        }

        WaterfallManagerProvider.waterfallManager().run {
            // Waterfall fetching is scheduled only when a config fetch result arrives.
            coreLifecycle.waitForConfigFetchResult(ScheduleWaterfallFetch(this))
        }

        mediatorComponent.adStateHolder().also {
            // Each request pushed on requestRelay is handed to an AdStateHandler bound to the same
            // state holder.
            it.stateHolder.requestStateHolder.requestRelay.justDo(onNext = AdStateHandler(it))
        }
        ReportManagerProvider.get().also {
            // Scheduling the report tasks
            it.reportAddedRelay.throttleLast(it.tapsellConfig.getTime("mediationReportInterval", minutes(15L))).justDo(onNext = ReportSendScheduler(it))
            // emitEvery stages a count for the next subscription on reportAddedRelay, so it must
            // come right before justDo. With the default 50, ReportRetryScheduler sees the 50th,
            // 100th and later multiples of 50.
            it.reportAddedRelay.emitEvery(it.tapsellConfig.getInteger("mediationReportBulkCount", 50)).justDo(onNext = ReportRetryScheduler(it))

            // Request errors feed fill reports and request completions feed refill reports.
            it.requestStateHolder.requestStateHolder.errorRelay.justDo(onNext = FillReportBuilder(it))
            it.requestStateHolder.requestStateHolder.completionRelay.justDo(onNext = RefillReportBuilder(it))

            // If reports are already stored, the poster task is scheduled now rather than waiting
            // for a new report to be added.
            if (it.storedReports.isNotEmpty()) {
                it.taskScheduler.scheduleTask(ReportPosterOptions.instance)
            }
        }
    }
}
