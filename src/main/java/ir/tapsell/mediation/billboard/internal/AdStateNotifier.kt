package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

/**
 * Central hub for one billboard ad network: every lifecycle event is keyed by ad id, and the
 * per-id maps below hold that ad's state.
 */
internal class AdStateNotifier {

    val showInitRelay = PublishRelay<String>()
    val impressionRelay = PublishRelay<String>()
    val preloadEventRelay = PublishRelay<String>()
    val clickRelay = PublishRelay<String>()
    val adCompletionRelay = PublishRelay<String>()

    // Ad events
    val destroyEvent = PublishRelay<String>()
    val finishEventRelay = PublishRelay<String>()
    val dismissEvent = PublishRelay<String>()
    val loadRelay = PublishRelay<String>()
    val refreshRelay = PublishRelay<String>()
    val errorEventRelay = PublishRelay<String>()
    val preloadCompletedRelay = PublishRelay<String>()

    // ID to data mappings
    val adStatesById: MutableMap<String, AdInfoHolder> = mutableMapOf()
    val adCloseEventListeners: MutableMap<String, () -> Unit> = mutableMapOf()
    val preloadListenerMap: MutableMap<String, PreloadListener> = mutableMapOf()
    val adsIdsMap: MutableMap<String, String> = mutableMapOf()
    val rotatedAdsByContainerId: MutableMap<String, String> = mutableMapOf()
    val onBoardAdDataById: MutableMap<String, OnboardingData> = mutableMapOf()
    val sizedContainersById: MutableMap<String, Any> = mutableMapOf()
    val playControllerListenersById: MutableMap<String, Any> = mutableMapOf()
    val pauseListenersById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val resumeListenersById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val requestIdsAdIdsById: MutableMap<String, Any> = mutableMapOf()

    /**
     * Handlers are subscribed at construction so an event accepted later always reaches them;
     * relays without a handler here only notify outside subscribers.
     */
    init {
        // A destroy event is routed through AdRemovalHandler, which receives this notifier to
        // clear the per-id state.
        destroyEvent.justDo(todo = AdRemovalHandler(this))
        impressionRelay.justDo(todo = AdImpressionNotifier(this))
        clickRelay.justDo(todo = AdClickHandler(this))
        adCompletionRelay.justDo(todo = AdCompletionNotifier(this))
        finishEventRelay.justDo(todo = AdFinishHandler(this))
        dismissEvent.justDo(todo = AdDismissHandler(this))
        errorEventRelay.justDo(todo = AdErrorHandler(this))
        refreshRelay.justDo(todo = AdRefreshHandler(this))
    }

    // ============================================================================
    // PUBLIC EVENT TRIGGER METHODS
    // ============================================================================
    // Ad lifecycle events

    fun triggerAdDestroy(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering ad destroy")
        destroyEvent.accept(adId)
    }

    fun triggerPageDismiss(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering page dismiss")
        dismissEvent.accept(adId)
    }

    /**
     * Pause and resume go straight to registered callbacks instead of a relay; an id with no
     * listeners is ignored.
     */
    fun triggerPagePause(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering page pause")
        // Callbacks run synchronously on the caller's thread, in registration order.
        pauseListenersById[adId]?.forEach { it() }
    }

    fun triggerPageResume(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering page resume")
        resumeListenersById[adId]?.forEach { it() }
    }

    /**
     * Emitted once the ad's view is attached, so subscribers see the show start before any
     * impression.
     */
    fun triggerAdShowInit(adId: String) {
        Tlog.trace(BillboardLog.TAG, LogTag.T_SHOW, "Triggering ad show init")
        showInitRelay.accept(adId)
    }
}
