/*
 * Supplies the mediator's dependencies in two ways: core services (context, storage, config,
 * Moshi, scheduler, device and app helpers) plus sentry and clock are fetched from the components
 * in CoreComponentHolder on every call, while mediator objects are built once and parked in static
 * holder fields. A cached method returns the holder's current value; if that is null, it builds
 * the object, writes it back and returns it. Builders call each other, so a single LifecycleStates
 * from mediatorLifecycle() reaches the GDPR dependencies, the adapter registry and the lifecycle
 * binder. Core-backed arguments are captured when their owner is first built.
 */
package ir.tapsell.mediation.di

import android.content.Context
import ir.tapsell.mediation.CoreLifecycleBinder
import ir.tapsell.mediation.CoreProviders
import ir.tapsell.mediation.LifecycleProviders
import ir.tapsell.mediation.ManifestReaderHolder
import ir.tapsell.mediation.SentryDataProviderHolder
import ir.tapsell.mediation.SentryReportDataProvider
import ir.tapsell.mediation.ad.AdStateHolder
import ir.tapsell.mediation.ad.AdProviders
import ir.tapsell.mediation.ad.request.RequestCourier
import ir.tapsell.mediation.ad.request.RequestProviders
import ir.tapsell.mediation.ad.request.AdRequestManagerProvider
import ir.tapsell.mediation.ad.request.state.AdRequestStateStore
import ir.tapsell.mediation.ad.request.state.RequestManager
import ir.tapsell.mediation.ad.request.state.RequestStateProviders
import ir.tapsell.mediation.ad.request.state.StateRequestProviders
import ir.tapsell.mediation.ad.show.AdShowManager
import ir.tapsell.mediation.ad.show.ShowHandlerProvider
import ir.tapsell.mediation.ad.show.ShowProviders
import ir.tapsell.mediation.ad.waterfall.WaterfallManager
import ir.tapsell.mediation.ad.waterfall.WaterfallManagerProvider
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry2
import ir.tapsell.mediation.adnetwork.adapter.AdapterProviders
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoProviders
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfigHolder
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfigManager
import ir.tapsell.mediation.clock.TapsellClock
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.CoreLifecycle
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.network.ServiceGenerator
import ir.tapsell.mediation.core.utils.ApplicationInfoHelper
import ir.tapsell.mediation.core.utils.DeviceIdHelper
import ir.tapsell.mediation.core.utils.DeviceInfoHelper
import ir.tapsell.mediation.gdpr.GdprStateProvider
import ir.tapsell.mediation.gdpr.GdprDependencies
import ir.tapsell.mediation.gdpr.UserConsentHandlerProvider
import ir.tapsell.mediation.internal.LifecycleStates
import ir.tapsell.mediation.internal.LifecycleStatesProvider
import ir.tapsell.mediation.network.NetworkProvider
import ir.tapsell.mediation.proxy.ProxyComponentProvider
import ir.tapsell.mediation.proxy.TapsellProxySelector
import ir.tapsell.mediation.report.ReportManager
import ir.tapsell.mediation.report.ReportManagerProvider
import ir.tapsell.mediation.sentry.Sentry
import ir.tapsell.mediation.tasks.AdNetworksConfigRequestTask
import ir.tapsell.mediation.unity.UnityCommunicator
import ir.tapsell.mediation.unity.UnityCommunicatorHolder
import ir.tapsell.mediation.unity.UnityGateway
import ir.tapsell.mediation.unity.UnityGatewayHolder
import ir.tapsell.mediation.utils.ApplicationMetadata
import ir.tapsell.mediation.utils.AppManifestHelperHolder

/**
 * Wires mediator dependencies by delegating to the core, sentry and clock components in
 * CoreComponentHolder, or to per-type holders that keep the instance built on first use. Every
 * holder-backed method returns the holder's instance rather than a new object on each call.
 */
internal class MediatorComponentImpl : MediatorComponent {

    /**
     * Nothing is cached here; each call asks the core component again and returns whatever
     * instance it hands out.
     */
    override fun deviceIdHelper(): DeviceIdHelper =
        CoreComponentHolder.coreComponent.deviceIdHelper()

    /**
     * When GdprStateProvider already holds dependencies they are returned as they are. Otherwise
     * they are built and stored. The also block runs on both paths, so an existing value is
     * written back to itself.
     */
    override fun userConsentCourier(): GdprDependencies =
        GdprStateProvider.lifecycleHolder ?: run {
            // mediatorLifecycle() is passed positionally as the third argument and creates the
            // shared LifecycleStates if no method has done so yet.
            GdprDependencies(
                userConsentHandler = UserConsentHandlerProvider.provide(),
                coreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle(),
                mediatorLifecycle()
            )
        }.also { GdprStateProvider.lifecycleHolder = it }

    override fun tapsellMoshi(): TapsellMoshi =
        CoreComponentHolder.coreComponent.tapsellMoshi()

    /**
     * Cached separately from UnityCommunicator, which obtains its gateway through this method and
     * so shares this instance.
     */
    override fun unityGateway(): UnityGateway =
        UnityGatewayHolder.gateway ?: UnityGateway().also { UnityGatewayHolder.gateway = it }

    /**
     * Comes from the sentry component, not the core component used by most other delegating
     * methods.
     */
    override fun sentry(): Sentry = CoreComponentHolder.sentryComponent.sentry()

    /**
     * The holder creates the provider itself, so this method has no builder of its own.
     */
    override fun sentryDataProvider(): SentryReportDataProvider = SentryDataProviderHolder.provider()

    /**
     * Whichever method needs it first creates the shared LifecycleStates here, and the others
     * take it from this method.
     */
    override fun mediatorLifecycle(): LifecycleStates =
        LifecycleStatesProvider.instance ?: LifecycleStates().also { LifecycleStatesProvider.instance = it }

    /**
     * The registry is built around the same LifecycleStates that the GDPR dependencies and
     * CoreLifecycleBinder receive.
     */
    override fun adapterProvider(): AdapterRegistry2 = AdapterProviders.instance ?: run {
        AdapterRegistry2(
            mediatorLifecycle()
        )
    }.also { AdapterProviders.instance = it }

    /**
     * Builds the whole chain RequestManager -> AdRequestStateStore -> AdStateHolder. An existing
     * holder value at any level is kept, so an inner object is built only when nothing has been
     * stored yet.
     */
    override fun adStateHolder(): AdStateHolder = AdProviders.instance ?: run {
        // AdProviders is filled only after the inner objects are resolved. Example: if
        // StateRequestProviders already holds a store but AdProviders is null, a new AdStateHolder
        // wraps that store and RequestManager is neither built nor read.
        AdStateHolder(
            stateRequester = StateRequestProviders.instance ?: run {
                // Reached only when no store is stored yet; the RequestManager inside it is still
                // taken from RequestStateProviders if one exists there.
                AdRequestStateStore(
                    RequestStateProviders.instance ?: RequestManager().also { RequestStateProviders.instance = it }
                )
            }.also { StateRequestProviders.instance = it }
        )
    }.also { AdProviders.instance = it }

    /**
     * AdNetworkConfigHolder builds its manager itself on first use, as ReportManagerProvider,
     * WaterfallManagerProvider, ShowHandlerProvider, AdRequestManagerProvider,
     * SentryDataProviderHolder and NetworkProvider do.
     */
    override fun adNetworkConfigProvider(): AdNetworkConfigManager = AdNetworkConfigHolder.provide()

    /**
     * Needs no arguments, so a missing holder value just gets a fresh adapter that is then kept
     * for later calls.
     */
    override fun mediationInfoAdapter(): MediationInfoAdapter = MediationInfoProviders.mediationInfoAdapter ?: run {
        MediationInfoAdapter()
    }.also { MediationInfoProviders.mediationInfoAdapter = it }

    /**
     * The request manager and core config are read once, at the first build; later calls return
     * the stored courier without consulting either provider.
     */
    override fun requestCourier(): RequestCourier =
        RequestProviders.requestCourier ?: run {
            RequestCourier(
                AdRequestManagerProvider.instance(),
                CoreComponentHolder.coreComponent.tapsellConfig()
            )
        }.also { RequestProviders.requestCourier = it }

    /**
     * Like requestCourier, but with the show handler; both objects share the core config object
     * current at their first build.
     */
    override fun showCourier(): AdShowManager = ShowProviders.adShowManager ?: run {
        AdShowManager(
            ShowHandlerProvider.get(),
            CoreComponentHolder.coreComponent.tapsellConfig()
        )
    }.also { ShowProviders.adShowManager = it }

    /**
     * The selector keeps the config passed at its first build; later calls return the stored
     * selector unchanged.
     */
    override fun proxyManager(): TapsellProxySelector =
        ProxyComponentProvider.proxyManager ?: run {
            TapsellProxySelector(
                CoreComponentHolder.coreComponent.tapsellConfig()
            )
        }.also { ProxyComponentProvider.proxyManager = it }

    override fun applicationInfoHelper(): ApplicationInfoHelper =
        CoreComponentHolder.coreComponent.applicationInfoHelper()

    override fun deviceInfoHelper(): DeviceInfoHelper =
        CoreComponentHolder.coreComponent.deviceInfoHelper()

    /**
     * Returns the core component's context directly, with no caching at this level.
     */
    override fun context(): Context =
        CoreComponentHolder.coreComponent.context()

    /**
     * The manifest reader wraps the shared ApplicationMetadata, which is built from the core
     * application info helper.
     */
    override fun appManifest(): ManifestReaderHolder =
        CoreProviders.manifestReaderHolder ?: run {
            // The outer holder is checked first, so the inner ApplicationMetadata is looked up or
            // built only while no ManifestReaderHolder is stored.
            ManifestReaderHolder(
                AppManifestHelperHolder.appManifestHelper ?: run {
                    // Built from the core helper only if AppManifestHelperHolder is still empty;
                    // an existing metadata object is reused by any new reader.
                    ApplicationMetadata(
                        CoreComponentHolder.coreComponent.applicationInfoHelper()
                    )
                }.also { AppManifestHelperHolder.appManifestHelper = it }
            )
        }.also { CoreProviders.manifestReaderHolder = it }

    /**
     * Going through unityGateway() means a gateway built earlier is reused, and if none exists it
     * is created and cached before the communicator.
     */
    override fun unityCommunicator(): UnityCommunicator =
        UnityCommunicatorHolder.unityCommunicator ?: run {
            UnityCommunicator(
                unityGateway = unityGateway(),
                tapsellMoshi = CoreComponentHolder.coreComponent.tapsellMoshi(),
            )
        }.also { UnityCommunicatorHolder.unityCommunicator = it }

    /**
     * Delegates to the core component on every call.
     */
    override fun tapsellStorage(): TapsellStorage =
        CoreComponentHolder.coreComponent.tapsellStorage()

    override fun tapsellConfig(): CoreConfig =
        CoreComponentHolder.coreComponent.tapsellConfig()

    /**
     * Links the core lifecycle with the shared mediator LifecycleStates, the same pair the GDPR
     * dependencies receive.
     */
    override fun initializationNotifier(): CoreLifecycleBinder =
        LifecycleProviders.lifecycleBinder ?: run {
            CoreLifecycleBinder(
                CoreComponentHolder.coreComponent.coreLifecycle(),
                mediatorLifecycle()
            )
        }.also { LifecycleProviders.lifecycleBinder = it }

    /**
     * The same core lifecycle accessor used when building the GDPR dependencies and the binder.
     */
    override fun coreLifecycle(): CoreLifecycle = CoreComponentHolder.coreComponent.coreLifecycle()

    /**
     * Construction and caching are up to ReportManagerProvider.
     */
    override fun reportManager(): ReportManager = ReportManagerProvider.get()

    /**
     * Construction and caching are up to WaterfallManagerProvider.
     */
    override fun waterfallProvider(): WaterfallManager = WaterfallManagerProvider.waterfallManager()

    /**
     * Delegates to the core component on every call.
     */
    override fun serviceGenerator(): ServiceGenerator = CoreComponentHolder.coreComponent.serviceGenerator()

    /**
     * This is field injection for a task the platform creates itself. Both fields must be set
     * before the task runs; the providers build their objects on first use.
     */
    override fun inject(worker: AdNetworksConfigRequestTask) {
        // Each injection assigns both fields again, so injecting the same task twice just
        // reassigns what the providers return.
        worker.networkCourier = NetworkProvider.get()
        // Uses the same holder as adNetworkConfigProvider(), so the task and other callers get
        // whatever manager that holder provides.
        worker.adNetworkConfigProvider = AdNetworkConfigHolder.provide()
    }

    /**
     * Comes from the clock component held beside the core and sentry components.
     */
    override fun clock(): TapsellClock = CoreComponentHolder.clockComponent.clock()

    /**
     * Delegates to the core component on every call.
     */
    override fun taskScheduler(): TaskScheduler = CoreComponentHolder.coreComponent.taskScheduler()

}
