package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.AdCallbackManager
import ir.tapsell.mediation.billboard.internal.AdCallbackManagerHolder
import ir.tapsell.mediation.billboard.internal.AdEventRelays
import ir.tapsell.mediation.billboard.internal.AdEventRelaysHolder
import ir.tapsell.mediation.billboard.internal.AdInitAction
import ir.tapsell.mediation.billboard.internal.AdInputProvider
import ir.tapsell.mediation.billboard.internal.AdInputProviderHolder
import ir.tapsell.mediation.billboard.internal.AdRewardContext
import ir.tapsell.mediation.billboard.internal.AdRewardContextHolder
import ir.tapsell.mediation.billboard.internal.AdTimingCoordinatorProvider
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardConfig
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetchOptions
import ir.tapsell.mediation.billboard.internal.BillboardConfigHolder
import ir.tapsell.mediation.billboard.internal.BillboardConfigUpdaterProvider
import ir.tapsell.mediation.billboard.internal.BillboardLabel
import ir.tapsell.mediation.billboard.internal.CallbackReportManagerProvider
import ir.tapsell.mediation.billboard.internal.CallbackReportPosterOptions
import ir.tapsell.mediation.billboard.internal.ClickEventSender
import ir.tapsell.mediation.billboard.internal.ClosureEventSender
import ir.tapsell.mediation.billboard.internal.CoreComponentHolder
import ir.tapsell.mediation.billboard.internal.DestroyAdAction
import ir.tapsell.mediation.billboard.internal.EventPosterOptions
import ir.tapsell.mediation.billboard.internal.EventReporterHolder
import ir.tapsell.mediation.billboard.internal.EventRetryCountScheduler
import ir.tapsell.mediation.billboard.internal.FailureEventSender
import ir.tapsell.mediation.billboard.internal.ImageLoaderModule
import ir.tapsell.mediation.billboard.internal.ImageLoaderModuleHolder
import ir.tapsell.mediation.billboard.internal.ImpressionCheckCallback
import ir.tapsell.mediation.billboard.internal.ImpressionEventSender
import ir.tapsell.mediation.billboard.internal.ImpressionTracker
import ir.tapsell.mediation.billboard.internal.ImpressionTrackerHolder
import ir.tapsell.mediation.billboard.internal.MapKeyRemover
import ir.tapsell.mediation.billboard.internal.MoshiConfigurator
import ir.tapsell.mediation.billboard.internal.NextPageDrawHandler
import ir.tapsell.mediation.billboard.internal.OnboardAdContext
import ir.tapsell.mediation.billboard.internal.OnboardAdContextHolder
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderProvider
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderReference
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderWrapperModule
import ir.tapsell.mediation.billboard.internal.OnboardAdsHolderWrapperModuleHolder
import ir.tapsell.mediation.billboard.internal.OnboardShowAction
import ir.tapsell.mediation.billboard.internal.PauseAdAction
import ir.tapsell.mediation.billboard.internal.RemoveAdStateAction
import ir.tapsell.mediation.billboard.internal.ResumeAdAction
import ir.tapsell.mediation.billboard.internal.RetryScheduleAction
import ir.tapsell.mediation.billboard.internal.RewardTrigger
import ir.tapsell.mediation.billboard.internal.ScheduleConfigCaptureReference
import ir.tapsell.mediation.billboard.internal.ShowFailureHandler
import ir.tapsell.mediation.billboard.internal.UserIdChangedAction
import ir.tapsell.mediation.core.di.CoreComponent
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.init.ComponentNotAvailableException
import ir.tapsell.mediation.core.utils.common.millis
import ir.tapsell.mediation.core.utils.common.minutes
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.sentry.di.SentryComponent

abstract class AbstractBillboardInitializer : AdapterInitializer<AdapterComponentBridge>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell

    final override val componentType: Class<AdapterComponentBridge> = AdapterComponentBridge::class.java

    abstract fun createAdapterRegistry(): AdapterRegistry

    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): AdapterComponentBridge {
        // Sentry must already be registered. Without it the build fails with
        // ComponentNotAvailableException before any global holder is touched.
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        // The Moshi adapters are registered before any holder that stores or parses JSON, such as
        // BillboardConfig below, is created.
        core.tapsellMoshi().enhance(MoshiConfigurator)
        // Later steps read the core component from this holder instead of the parameter, so it
        // must be set before anything else uses it.
        CoreComponentHolder.coreComponent = core

        // The ads holder is created only once, so building the component again keeps the ads
        // already held.
        if (OnboardAdsHolderProvider.instance == null) {
            OnboardAdsHolderProvider.instance = OnboardAdsHolder()
        }
        val onboardAdsHolder = OnboardAdsHolderProvider.instance!!

        // The wrapper module is replaced on every build, but it always wraps the one shared ads
        // holder.
        OnboardAdsHolderWrapperModuleHolder.instance = OnboardAdsHolderWrapperModule(onboardAdsHolder)

        ImageLoaderModuleHolder.instance = ImageLoaderModule()

        return BillboardComponent()
    }

    /**
     * Each block below builds its context only when its holder is empty. The relays and ads-holder
     * references it needs are built on demand the same way, so whichever block runs first creates
     * them and later blocks reuse them. The holders are never cleared here, but the subscriptions
     * are added on every call, so calling this more than once adds another subscriber to each
     * stream.
     */
    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // specific network initialization
        BillboardLabel.apiKey = config.key
        // common initializer
        val billboardComponent = component as BillboardComponent
        val updater = BillboardConfigUpdaterProvider.get()
        // The updater is started before its user, config and fetch hooks are attached below.
        updater.start()

        // The action runs once a user id is available, so config work that depends on the user
        // waits for it.
        updater.userManager.waitForUserIdAvailability(UserIdChangedAction(updater))

        // Registered before the fetch is scheduled, so the first fetched config already reaches
        // this listener.
        updater.billboardConfig.onConfigUpdate(ScheduleConfigCaptureReference(updater))

        updater.asyncTaskScheduler.scheduleTask(BillboardConfigFetchOptions)

        if (OnboardAdContextHolder.instance == null) {
            val coreContext = CoreComponentHolder.coreComponent.context()
            if (AdEventRelaysHolder.instance == null) {
                AdEventRelaysHolder.instance = AdEventRelays()
            }
            val adEventRelays = AdEventRelaysHolder.instance!!
            if (OnboardAdsHolderReference.instance == null) {
                // The reference points at the ads holder made in buildComponent, so every context
                // shares one ads holder.
                OnboardAdsHolderReference.instance = OnboardAdsHolderWrapperModuleHolder.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderReference.instance!!
            OnboardAdContextHolder.instance = OnboardAdContext(
                coreContext,
                adEventRelays,
                onboardAdsHolder
            )
        }
        val onboardingComponent = OnboardAdContextHolder.instance!!
        onboardingComponent.adStateRegistry.elementInitializationEvent
            .justDo(todo = AdInitAction(onboardingComponent))

        onboardingComponent.adStateRegistry.displayStartEvent
            .justDo(todo = ResumeAdAction(onboardingComponent))

        onboardingComponent.adStateRegistry.elementDisplayEvent
            .justDo(todo = NextPageDrawHandler(onboardingComponent))

        onboardingComponent.adStateRegistry.displayStopEvent
            .justDo(todo = PauseAdAction(onboardingComponent))

        // prepareEvent has two subscribers: this failure handler and the FailureEventSender
        // further down.
        onboardingComponent.adStateRegistry.prepareEvent
            .justDo(todo = ShowFailureHandler(onboardingComponent))

        onboardingComponent.adStateRegistry.destroyEvent
            .justDo(todo = DestroyAdAction(onboardingComponent))

        // start billboard things

        if (ImpressionTrackerHolder.instance == null) {
            val coreContext = CoreComponentHolder.coreComponent.context()
            if (AdEventRelaysHolder.instance == null) {
                AdEventRelaysHolder.instance = AdEventRelays()
            }
            val adEventRelays = AdEventRelaysHolder.instance!!
            if (OnboardAdsHolderReference.instance == null) {
                OnboardAdsHolderReference.instance = OnboardAdsHolderWrapperModuleHolder.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderReference.instance!!
            // The billboard config is created lazily from core storage and Moshi. It only exists
            // once this tracker is first built.
            if (BillboardConfigHolder.instance == null) {
                val storage = CoreComponentHolder.coreComponent.tapsellStorage()
                val moshi = CoreComponentHolder.coreComponent.tapsellMoshi()
                BillboardConfigHolder.instance = BillboardConfig(storage, moshi)
            }
            val billboardConfig = BillboardConfigHolder.instance!!
            ImpressionTrackerHolder.instance = ImpressionTracker(
                coreContext,
                adEventRelays,
                onboardAdsHolder,
                billboardConfig
            )
        }
        // The tracker checks impressions whenever an ad element is initialized.
        val adVisibilityTackerComponent = ImpressionTrackerHolder.instance!!
        adVisibilityTackerComponent.adStateRegistry.elementInitializationEvent
            .justDo(todo = ImpressionCheckCallback(adVisibilityTackerComponent))

        val registryAdRepository = billboardComponent.registryAdRepository()
        // Destroy events remove the ad's entry from the repository map, which keeps destroyed ads
        // from staying in memory.
        registryAdRepository.adRegistryRepositoryEvent.destroyEvent
            .justDo(todo = MapKeyRemover(registryAdRepository))

        val abstractBillboardComponent = billboardComponent.abstractBillboardComponent()
        abstractBillboardComponent.abstractBillboardComponentEvent.destroyEvent
            .justDo(todo = RemoveAdStateAction(abstractBillboardComponent))

        if (AdRewardContextHolder.instance == null) {
            if (AdEventRelaysHolder.instance == null) {
                AdEventRelaysHolder.instance = AdEventRelays()
            }
            val adEventRelays = AdEventRelaysHolder.instance!!
            if (OnboardAdsHolderReference.instance == null) {
                OnboardAdsHolderReference.instance = OnboardAdsHolderWrapperModuleHolder.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderReference.instance!!
            AdRewardContextHolder.instance = AdRewardContext(
                adEventRelays,
                onboardAdsHolder
            )
        }
        val adRewardComponent = AdRewardContextHolder.instance!!
        // elementVisibilityEvent drives both the reward trigger here and the closure sender below.
        adRewardComponent.adStateRegistry.elementVisibilityEvent
            .justDo(todo = RewardTrigger(adRewardComponent))

        // Reporting subscriptions come after the event contexts above, so events they emit during
        // setup reach a live subscriber.
        val reportingInstance = EventReporterHolder.getInstance()
        reportingInstance.eventQueue
            .debounce(reportingInstance.billboardConfig.getTime("eventDebounceTime", millis(300L)))
            .justDo(todo = EventRetryCountScheduler(reportingInstance))
        reportingInstance.adStateRegistry.impressionEvent
            .justDo(todo = ImpressionEventSender(reportingInstance))
        reportingInstance.adStateRegistry.prepareEvent
            .justDo(todo = FailureEventSender(reportingInstance))
        reportingInstance.adStateRegistry.clickEvent
            .justDo(todo = ClickEventSender(reportingInstance))
        reportingInstance.adStateRegistry.elementVisibilityEvent
            .justDo(todo = ClosureEventSender(reportingInstance))
        // Queued events left from an earlier run are posted right away, with the retry count read
        // from config (default 2). An empty queue schedules nothing and waits for the debounced
        // queue subscriber above.
        if (!reportingInstance.pendingEvents.isEmpty()) {
            reportingInstance.asyncTaskScheduler.scheduleTask(
                EventPosterOptions(
                    reportingInstance.billboardConfig.getInteger(
                        "eventRequestRetryCount",
                        2
                    )
                )
            )
        }

        if (AdCallbackManagerHolder.instance == null) {
            if (AdEventRelaysHolder.instance == null) {
                AdEventRelaysHolder.instance = AdEventRelays()
            }
            val adEventRelays = AdEventRelaysHolder.instance!!
            // The input provider is built from the same shared relays, so callbacks and inputs use
            // a single event channel.
            if (AdInputProviderHolder.instance == null) {
                if (AdEventRelaysHolder.instance == null) {
                    AdEventRelaysHolder.instance = AdEventRelays()
                }
                val inputRelays = AdEventRelaysHolder.instance!!
                AdInputProviderHolder.instance = AdInputProvider(inputRelays)
            }
            val inputProvider = AdInputProviderHolder.instance!!
            if (OnboardAdsHolderReference.instance == null) {
                OnboardAdsHolderReference.instance = OnboardAdsHolderWrapperModuleHolder.instance.onboardAdsHolder
            }
            val onboardAdsHolder = OnboardAdsHolderReference.instance!!
            val adTimingCoordinator = AdTimingCoordinatorProvider.get()
            val scheduler = CoreComponentHolder.coreComponent.taskScheduler()
            AdCallbackManagerHolder.instance = AdCallbackManager(
                adEventRelays, inputProvider,
                onboardAdsHolder,
                adTimingCoordinator,
                scheduler
            )
        }
        val callbackComponent = AdCallbackManagerHolder.instance!!
        // The show action fires when an ad element is initialized, so the callback manager has to
        // be built before any ad is created.
        callbackComponent.adElementStateRegistry.elementInitializationEvent
            .justDo(todo = OnboardShowAction(callbackComponent))

        val callbackReportManager = CallbackReportManagerProvider.get()
        callbackReportManager.reportQueue
            .debounce(callbackReportManager.billboardConfig.getTime("callbackReportDebounceTime", minutes(3L)))
            .justDo(todo = RetryScheduleAction(callbackReportManager))
        // Reports still pending from an earlier run get a post task scheduled now, so they don't
        // wait for a new report to pass through the debounced queue.
        if (!callbackReportManager.pendingReports.isEmpty()) {
            callbackReportManager.asyncTaskScheduler.scheduleTask(CallbackReportPosterOptions)
        }

        // Success is reported only after every holder is built and every subscription is in place,
        // so the returned registry never sees events with no handler wired.
        listener.onSuccess(createAdapterRegistry())
    }

}
