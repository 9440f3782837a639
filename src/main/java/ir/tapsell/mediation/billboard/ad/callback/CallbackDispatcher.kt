/*
 * Wires each callback of a loaded ad to the event that should fire it. Click, closure, failure and
 * impression callbacks subscribe to a per-ad stream taken by adId from the matching map of
 * elementStateNotifier. Custom callbacks are timed through triggerResolver instead. Fired work
 * goes either to cpuExecutor as a GenericCallbackTask, or to taskScheduler as a named task built
 * from the callback's fields. The dispatcher passes itself into every action object, so those
 * actions can reach its notifiers, registry and scheduler.
 */
package ir.tapsell.mediation.billboard.ad.callback

import ir.tapsell.mediation.billboard.ad.draw.timing.AdTimingCoordinator
import ir.tapsell.mediation.billboard.internal.AdRegistry
import ir.tapsell.mediation.billboard.internal.AdStateMapHolder
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.CallbackCallerOptions
import ir.tapsell.mediation.billboard.internal.ClickCallbackExecutorAction
import ir.tapsell.mediation.billboard.internal.ClosureCallbackExecutorAction
import ir.tapsell.mediation.billboard.internal.DefaultCodec
import ir.tapsell.mediation.billboard.internal.ExpectedStringCallback
import ir.tapsell.mediation.billboard.internal.FailureCallbackDispatch
import ir.tapsell.mediation.billboard.internal.GenericCallbackTask
import ir.tapsell.mediation.billboard.internal.HandlerStringMatchAction
import ir.tapsell.mediation.billboard.internal.ImpressionCallbackDispatch
import ir.tapsell.mediation.billboard.internal.KeyMatchedCallback
import ir.tapsell.mediation.billboard.internal.KeyMatchedInvoker
import ir.tapsell.mediation.billboard.internal.LoadedAd
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.internal.task.taskDataOf
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * The fields are public so that action objects holding a reference to this dispatcher can read
 * them.
 */
internal class CallbackDispatcher(
    val adStateNotifier: AdStateNotifier,
    val elementStateNotifier: AdStateMapHolder,
    val onboardAdsHolder: AdRegistry,
    val triggerResolver: AdTimingCoordinator,
    val taskScheduler: TaskScheduler
) {

    /**
     * Each call subscribes every callback again, so calling it twice for the same ad registers
     * each callback a second time.
     */
    fun dispatchCallbacks(ad: LoadedAd) {
        for (callback in ad.callbacks) {
            when (callback) {
                is Callback.Click -> elementStateNotifier.clickedStates.fetchOrCreate(ad.adId).justDo(onNext = KeyMatchedCallback(callback.tag, ClickCallbackExecutorAction(this, ad, callback)))
                is Callback.Closure -> elementStateNotifier.closedStates.fetchOrCreate(ad.adId).justDo(onNext = ExpectedStringCallback(callback.tag, ClosureCallbackExecutorAction(this, ad, callback)))
                is Callback.Failure -> elementStateNotifier.failedStates.fetchOrCreate(ad.adId).justDo(onNext = HandlerStringMatchAction(callback.tag, FailureCallbackDispatch(this, ad, callback)))
                is Callback.Impression -> elementStateNotifier.impressionStates.fetchOrCreate(ad.adId).justDo(onNext = KeyMatchedInvoker(callback.tag, ImpressionCallbackDispatch(this, ad, callback)))
                is Callback.Custom -> triggerResolver.schedule(callback.triggerTime, ad.adId, DefaultCodec.instance, Runnable { runCallback(this, ad, callback) })
            }
        }
    }

    companion object {

        @JvmStatic
        fun runCallback(outer: CallbackDispatcher, ad: LoadedAd, callback: Callback) {
            // Hands the ad and callback to cpuExecutor as a GenericCallbackTask instead of running
            // the callback inline.
            cpuExecutor(GenericCallbackTask(outer, ad, callback))
        }

        // Schedules one task per ad and callback tag, carrying the callback's data
        @JvmStatic
        fun scheduleCallback(outer: CallbackDispatcher, adId: String, callback: Callback) {
            // The task name joins the ad id and tag with a tilde. For example, ad "a1" with tag
            // "click" gives "a1~click", so two callbacks of one ad need distinct tags to get
            // separate names. tryCount goes into the caller options.
            outer.taskScheduler.scheduleTask(CallbackCallerOptions(callback.tryCount),
                adId + "~" + callback.tag,
                taskDataOf("input-data-ad-id" to adId,
                    "input-data-tag" to callback.tag,
                    "input-data-url" to callback.url,
                    "input-data-failure-report" to callback.failureReport,
                    "input-data-success-report" to callback.successReport))
        }

    }

}
