/*
 * Connects the Tapsell billboard ad network to the mediation adapter framework. buildComponent
 * stores the core component, the ad registry and an image loader in static holders and returns the
 * billboard component. initialize then uses those holders to start config fetching and to attach
 * handlers to ad-state relays. Most services are created lazily: a block builds a service only
 * when its holder is null and otherwise reuses the stored one, so a single AdStateNotifier and a
 * single AdRegistry are passed to every later service. The registry returned by the abstract
 * createAdapterRegistry goes to the listener only after all of this wiring finishes.
 */
package ir.tapsell.mediation.billboard

import android.content.Context
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry
import ir.tapsell.mediation.adnetwork.adapter.init.AdNetworkInitializationListener
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterInitializer
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.billboard.ad.callback.CallbackDispatcher
import ir.tapsell.mediation.billboard.internal.CallbackProviderHolder
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.LayoutProviderHolder
import ir.tapsell.mediation.billboard.internal.AdInitAction
import ir.tapsell.mediation.billboard.internal.AdStateMapHolder
import ir.tapsell.mediation.billboard.internal.PlayerProvider
import ir.tapsell.mediation.billboard.internal.AdRewardContext
import ir.tapsell.mediation.billboard.internal.SizerProvider
import ir.tapsell.mediation.billboard.internal.BillboardDependencyProvider
import ir.tapsell.mediation.billboard.internal.AdapterComponentBridge
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardComponentProvider
import ir.tapsell.mediation.billboard.internal.BillboardConfig
import ir.tapsell.mediation.billboard.internal.BillboardConfigFetchOptions
import ir.tapsell.mediation.billboard.internal.ScreenProviderHolder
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
import ir.tapsell.mediation.billboard.internal.AnimationProvider
import ir.tapsell.mediation.billboard.internal.MapKeyRemover
import ir.tapsell.mediation.billboard.internal.MoshiConfigurator
import ir.tapsell.mediation.billboard.internal.NextPageDrawHandler
import ir.tapsell.mediation.billboard.internal.OnboardAdContext
import ir.tapsell.mediation.billboard.internal.ContextProvider
import ir.tapsell.mediation.billboard.internal.AdRegistry
import ir.tapsell.mediation.billboard.internal.JobProviderHolder
import ir.tapsell.mediation.billboard.internal.AdRegistryHolder
import ir.tapsell.mediation.billboard.internal.SessionProvider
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

/**
 * All members except createAdapterRegistry are final, so a subclass can change only which adapter
 * registry is reported on success.
 */
abstract class AbstractBillboardInitializer : AdapterInitializer<AdapterComponentBridge>() {

    final override val adNetwork: AdNetwork.Name = AdNetwork.Name.Tapsell

    final override val componentType: Class<AdapterComponentBridge> = AdapterComponentBridge::class.java

    /**
     * Called once, as the last step of initialize, to produce the value passed to
     * listener.onSuccess.
     */
    abstract fun createAdapterRegistry(): AdapterRegistry

    /**
     * Must run before initialize, because initialize reads CoreComponentHolder.coreComponent and
     * SessionProvider.instance, and only this method assigns them.
     */
    final override fun buildComponent(core: CoreComponent, mediator: MediatorComponent): AdapterComponentBridge {
        // Fails the build with ComponentNotAvailableException when no Sentry component is
        // registered, before any holder is written.
        val sentry = TapsellInternals.getComponent(SentryComponent::class.java) ?: throw ComponentNotAvailableException("Sentry")
        // Moshi is enhanced before any billboard service that takes tapsellMoshi() is created,
        // such as the BillboardConfig built in initialize.
        core.tapsellMoshi().enhance(MoshiConfigurator)
        CoreComponentHolder.coreComponent = core

        // The registry is created only when absent, so a registry stored earlier is kept rather
        // than replaced.
        if (JobProviderHolder.instance == null) {
            JobProviderHolder.instance = AdRegistry()
        }
        val onboardAdsHolder = JobProviderHolder.instance!!

        // Unlike the registry, this holder is overwritten on every call, always wrapping the
        // current registry.
        SessionProvider.instance = AdRegistryHolder(onboardAdsHolder)

        ImageLoaderModuleHolder.instance = ImageLoaderModule()

        return BillboardComponentProvider.provide()
    }

    /**
     * Starts config work first, then subscribes handlers, then replays any stored events and
     * reports. It reports success only at the end and has no failure path of its own, so an
     * exception from any step propagates instead of reaching the listener.
     */
    final override fun initialize(context: Context, config: AdNetworkConfig, listener: AdNetworkInitializationListener) {
        // specific network initialization
        BillboardLabel.text = config.key
        // common initializer
        val billboardComponent = component as BillboardComponent
        // The same updater drives capture scheduling, the user-id wait and config-update handling
        // below.
        val updater = BillboardConfigUpdaterProvider.provide()
        updater.scheduleConfigCaptureTaskIfEnabled()

        // UserIdChangedAction runs once the core lifecycle reports a user id; it is not invoked
        // here directly.
        updater.coreLifecycle.waitForUserIdAvailability(UserIdChangedAction(updater))

        // Re-runs capture scheduling whenever the billboard config updates, since the check in the
        // line above ran against the config as it stood at startup.
        updater.billboardConfig.onConfigUpdate(ScheduleConfigCaptureReference(updater))

        // Queues a config fetch regardless of whether a capture task was scheduled.
        updater.taskScheduler.scheduleTask(BillboardConfigFetchOptions.INSTANCE)

        // Builds the onboarding context from the shared notifier and registry, reusing either if
        // an earlier step already created it.
        if (ContextProvider.instance == null) {
            val coreContext = CoreComponentHolder.coreComponent.context()
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            val adEventRelays = LayoutProviderHolder.instance!!
            if (JobProviderHolder.instance == null) {
                // Falls back to the registry held by SessionProvider, which buildComponent set.
                JobProviderHolder.instance = SessionProvider.instance.registry
            }
            val onboardAdsHolder = JobProviderHolder.instance!!
            ContextProvider.instance = OnboardAdContext(
                coreContext,
                adEventRelays,
                onboardAdsHolder
            )
        }
        val onboardingComponent = ContextProvider.instance!!
        // Each relay gets one handler built around the same context, so every handler reads and
        // updates the same shared state.
        onboardingComponent.stateNotifier.showInitRelay
            .justDo(onNext = AdInitAction(onboardingComponent))

        onboardingComponent.stateNotifier.pageResumeRelay
            .justDo(onNext = ResumeAdAction(onboardingComponent))

        onboardingComponent.stateNotifier.dismissEvent
            .justDo(onNext = NextPageDrawHandler(onboardingComponent))

        onboardingComponent.stateNotifier.pageSuspendRelay
            .justDo(onNext = PauseAdAction(onboardingComponent))

        onboardingComponent.stateNotifier.refreshRelay
            .justDo(onNext = ShowFailureHandler(onboardingComponent))

        onboardingComponent.stateNotifier.destroyEvent
            .justDo(onNext = DestroyAdAction(onboardingComponent))

        // start billboard things

        if (AnimationProvider.instance == null) {
            // Builds the impression tracker, which also needs the billboard config; that config is
            // created from core storage and Moshi only if ScreenProviderHolder is empty.
            val coreContext = CoreComponentHolder.coreComponent.context()
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            val adEventRelays = LayoutProviderHolder.instance!!
            if (JobProviderHolder.instance == null) {
                JobProviderHolder.instance = SessionProvider.instance.registry
            }
            val onboardAdsHolder = JobProviderHolder.instance!!
            if (ScreenProviderHolder.instance == null) {
                val storage = CoreComponentHolder.coreComponent.tapsellStorage()
                val moshi = CoreComponentHolder.coreComponent.tapsellMoshi()
                ScreenProviderHolder.instance = BillboardConfig(storage, moshi)
            }
            val billboardConfig = ScreenProviderHolder.instance!!
            AnimationProvider.instance = ImpressionTracker(
                coreContext,
                adEventRelays,
                onboardAdsHolder,
                billboardConfig
            )
        }
        val adVisibilityTackerComponent = AnimationProvider.instance!!
        // If this notifier is the shared one, a single showInit event also reaches AdInitAction
        // and OnboardShowAction.
        adVisibilityTackerComponent.adStateNotifier.showInitRelay
            .justDo(onNext = ImpressionCheckCallback(adVisibilityTackerComponent))

        // A destroy event removes the ad's entry from the repository's map; the next block also
        // clears per-ad state on destroy.
        val registryAdRepository = billboardComponent.registryAdRepository()
        registryAdRepository.stateNotifier.destroyEvent
            .justDo(onNext = MapKeyRemover(registryAdRepository))

        val abstractBillboardComponent = billboardComponent.abstractBillboardComponent()
        abstractBillboardComponent.adStateNotifier.destroyEvent
            .justDo(onNext = RemoveAdStateAction(abstractBillboardComponent))

        // The reward context needs only the notifier and registry, not the context or config.
        if (SizerProvider.instance == null) {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            val adEventRelays = LayoutProviderHolder.instance!!
            if (JobProviderHolder.instance == null) {
                JobProviderHolder.instance = SessionProvider.instance.registry
            }
            val onboardAdsHolder = JobProviderHolder.instance!!
            SizerProvider.instance = AdRewardContext(
                adEventRelays,
                onboardAdsHolder
            )
        }
        val adRewardComponent = SizerProvider.instance!!
        // Rewards are triggered from ad completion; the reporter below also sends a closure event
        // for that same relay.
        adRewardComponent.adStateNotifier.adCompletionRelay
            .justDo(onNext = RewardTrigger(adRewardComponent))

        // A debounce passes an event only after the relay stays quiet for the window. With the
        // default 300 ms window, events at 0, 100 and 250 ms give one EventRetryCountScheduler
        // call at about 550 ms, carrying the last event.
        val reportingInstance = EventReporterHolder.get()
        reportingInstance.eventRelay
            .debounce(reportingInstance.billboardConfig.getTime("eventDebounceTime", millis(300L)))
            .justDo(onNext = EventRetryCountScheduler(reportingInstance))
        // Each ad-state relay maps to one event type; note that refreshRelay is reported as a
        // failure.
        reportingInstance.adStateNotifier.impressionRelay
            .justDo(onNext = ImpressionEventSender(reportingInstance))
        reportingInstance.adStateNotifier.refreshRelay
            .justDo(onNext = FailureEventSender(reportingInstance))
        reportingInstance.adStateNotifier.clickRelay
            .justDo(onNext = ClickEventSender(reportingInstance))
        reportingInstance.adStateNotifier.adCompletionRelay
            .justDo(onNext = ClosureEventSender(reportingInstance))
        // Events stored before startup are posted right away instead of waiting for the next relay
        // emission. The retry count comes from the config and defaults to 2.
        if (!reportingInstance.storedEvents.isEmpty()) {
            reportingInstance.taskScheduler.scheduleTask(
                EventPosterOptions(
                    reportingInstance.billboardConfig.getInteger(
                        "eventRequestRetryCount",
                        2
                    )
                )
            )
        }

        // Both holder checks target LayoutProviderHolder, so the dispatcher and its
        // AdStateMapHolder receive the same notifier instance.
        if (CallbackProviderHolder.instance == null) {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            val adEventRelays = LayoutProviderHolder.instance!!
            if (PlayerProvider.instance == null) {
                if (LayoutProviderHolder.instance == null) {
                    LayoutProviderHolder.instance = AdStateNotifier()
                }
                val inputRelays = LayoutProviderHolder.instance!!
                PlayerProvider.instance = AdStateMapHolder(inputRelays)
            }
            val inputProvider = PlayerProvider.instance!!
            if (JobProviderHolder.instance == null) {
                JobProviderHolder.instance = SessionProvider.instance.registry
            }
            val onboardAdsHolder = JobProviderHolder.instance!!
            // The timing coordinator and the task scheduler are fetched fresh and are not stored
            // in a holder here.
            val adTimingCoordinator = BillboardDependencyProvider.getAdTimingCoordinator()
            val scheduler = CoreComponentHolder.coreComponent.taskScheduler()
            CallbackProviderHolder.instance = CallbackDispatcher(
                adEventRelays, inputProvider,
                onboardAdsHolder,
                adTimingCoordinator,
                scheduler
            )
        }
        // OnboardShowAction reacts to the same showInit events as the onboarding and impression
        // handlers above.
        val callbackComponent = CallbackProviderHolder.instance!!
        callbackComponent.adStateNotifier.showInitRelay
            .justDo(onNext = OnboardShowAction(callbackComponent))

        val callbackReportManager = CallbackReportManagerProvider.get()
        // The report window defaults to 3 minutes, so reports arriving less than 3 minutes apart
        // collapse into one RetryScheduleAction call for the last of them.
        callbackReportManager.reportRelay
            .debounce(callbackReportManager.billboardConfig.getTime("callbackReportDebounceTime", minutes(3L)))
            .justDo(onNext = RetryScheduleAction(callbackReportManager))
        // Reports stored before startup get a poster task right away.
        if (!callbackReportManager.storedReports.isEmpty()) {
            callbackReportManager.taskScheduler.scheduleTask(CallbackReportPosterOptions.INSTANCE)
        }

        // Success is reported even when no stored events or reports exist, because that step only
        // decides whether to schedule posting.
        listener.onSuccess(createAdapterRegistry())
    }

}
