/*
 * A central event hub for billboard ads, keyed by ad id. Trigger methods push an id into a
 * PublishRelay, and the handlers subscribed in init react to it using the listener and state maps
 * held here. Pause and resume skip the relays and run their registered callbacks directly. The
 * maps are public and mutable, so registration and lookup are shared between this class, its
 * handlers and the other classes that hold the notifier.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.LifecycleState
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class AdStateNotifier {

    val showInitRelay = PublishRelay<String>()
    val impressionRelay = PublishRelay<String>()
    val preloadEventRelay = PublishRelay<String>()
    val clickRelay = PublishRelay<ClickedAdInfo>()
    val adCompletionRelay = PublishRelay<String>()

    // Ad events
    val destroyEvent = PublishRelay<String>()
    val finishEventRelay = PublishRelay<String>()
    val dismissEvent = PublishRelay<String>()
    val loadRelay = PublishRelay<String>()
    val refreshRelay = PublishRelay<FailedAdInfo>()
    val errorEventRelay = PublishRelay<String>()
    val preloadCompletedRelay = PublishRelay<String>()
    val pageSuspendRelay = PublishRelay<String>()
    val pageResumeRelay = PublishRelay<String>()
    val progressRelay = PublishRelay<ProgressInfo>()

    // ID to data mappings
    val adStatesById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val adCloseEventListeners: MutableMap<String, () -> Unit> = mutableMapOf()
    val preloadListenerMap: MutableMap<String, () -> Unit> = mutableMapOf()
    val adsIdsMap: MutableMap<String, String> = mutableMapOf()
    val rotatedAdsByContainerId: MutableMap<String, String> = mutableMapOf()
    val onBoardAdDataById: MutableMap<String, Any> = mutableMapOf()
    val sizedContainersById: MutableMap<String, Any> = mutableMapOf()
    val playControllerListenersById: MutableMap<String, Any> = mutableMapOf()
    val pauseListenersById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val resumeListenersById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    /**
     * There is one LifecycleState per ad id, created on the first showing call.
     * doWhenCurrentPageIsShowing reads it to decide whether an impression is still due.
     */
    val requestIdsAdIdsById: MutableMap<String, LifecycleState> = mutableMapOf()
    val adContainersById: MutableMap<String, MutableList<(ClickedAdInfo) -> Unit>> = mutableMapOf()
    val failedAdsById: MutableMap<String, MutableList<(FailedAdInfo) -> Unit>> = mutableMapOf()
    val impressionsById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val closedAdsById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val refreshedAdsById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val listenersById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()
    val shownAdsById: MutableMap<String, MutableList<() -> Unit>> = mutableMapOf()

    init {
        // Each handler is given this notifier so it can read and update the maps above when its
        // relay emits. Note the pairing as written: errorEventRelay feeds AdRefreshNotifier, and
        // refreshRelay, which carries FailedAdInfo, feeds AdFailureNotifier.
        destroyEvent.justDo(onNext = AdRemovalHandler(this))
        impressionRelay.justDo(onNext = AdImpressionNotifier(this))
        clickRelay.justDo(onNext = AdClickHandler(this))
        adCompletionRelay.justDo(onNext = AdCompletionNotifier(this))
        finishEventRelay.justDo(onNext = AdListenerNotifier(this))
        dismissEvent.justDo(onNext = AdStateDispatcher(this))
        errorEventRelay.justDo(onNext = AdRefreshNotifier(this))
        refreshRelay.justDo(onNext = AdFailureNotifier(this))
    }

    // ============================================================================
    // PUBLIC EVENT TRIGGER METHODS
    // ============================================================================
    // Ad lifecycle events

    fun triggerAdDestroy(adId: String) {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad destroy")
        destroyEvent.accept(adId)
    }

    fun triggerPageDismiss(adId: String) {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering page dismiss")
        dismissEvent.accept(adId)
    }

    fun triggerPagePause(adId: String) {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering page pause")
        // Callbacks run synchronously on the caller's thread, in the order they were added to the
        // list. An id with no registered list does nothing.
        pauseListenersById[adId]?.forEach { it() }
    }

    fun triggerPageResume(adId: String) {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering page resume")
        resumeListenersById[adId]?.forEach { it() }
    }

    fun triggerPageClose(adId: String) {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad close")
        // Closing a page emits on adCompletionRelay, which init routes to AdCompletionNotifier,
        // not on finishEventRelay.
        adCompletionRelay.accept(adId)
    }

    /**
     * The impression of the ad's showing page is reported once per ad; later calls only find the
     * state completed.
     */
    fun doWhenCurrentPageIsShowing(adId: String) {
        // Example: the first call for id "a" creates a fresh state that is not completed, so one
        // impression is emitted. A second call for "a" finds the state completed and emits
        // nothing.
        val state = requestIdsAdIdsById.getOrPut(adId) { LifecycleState() }
        if (!state.isCompleted) {
            Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad impression")
            impressionRelay.accept(adId)
        }
        // Completing after the check, not before it, is what lets the first call emit. complete()
        // also runs again on every later call for the same id.
        state.complete()
    }

    fun triggerAdShowInit(adId: String) {
        Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad show init")
        showInitRelay.accept(adId)
    }
}
