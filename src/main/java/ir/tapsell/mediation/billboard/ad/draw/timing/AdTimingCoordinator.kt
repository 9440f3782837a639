package ir.tapsell.mediation.billboard.ad.draw.timing

import ir.tapsell.mediation.billboard.internal.AdStateMapHolder
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.AdStateStore
import ir.tapsell.mediation.billboard.internal.CancelTaskAction
import ir.tapsell.mediation.billboard.internal.RunTaskOnUiAction
import ir.tapsell.mediation.billboard.internal.Codec
import ir.tapsell.mediation.billboard.internal.DefaultCodec
import ir.tapsell.mediation.billboard.internal.LocationStringMatchAction
import ir.tapsell.mediation.billboard.internal.PauseTaskAction
import ir.tapsell.mediation.billboard.internal.RescheduleTaskAction
import ir.tapsell.mediation.billboard.internal.ScheduledTask
import ir.tapsell.mediation.billboard.internal.TimingTaskScheduler
import ir.tapsell.mediation.billboard.internal.TimingStringMatchAction
import ir.tapsell.mediation.billboard.internal.TriggerDispatcher
import ir.tapsell.mediation.billboard.internal.VideoElement
import ir.tapsell.mediation.billboard.internal.addToMapList
import ir.tapsell.mediation.core.utils.common.Time
import ir.tapsell.mediation.core.utils.common.now
import ir.tapsell.mediation.core.utils.common.rx.justDo
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * Runs an ad's work when its trigger time comes: after a delay, after another element of the ad
 * appears, disappears or is clicked, or at a playback position of one of its videos. The delays
 * run on [taskScheduler]; they stop while the ad's page is paused and are dropped when the ad is
 * destroyed. Work scheduled with [DefaultCodec] belongs to the pause layout itself, so a page
 * pause does not stop it.
 */
internal class AdTimingCoordinator(
    private val stateNotifier: AdStateNotifier,
    private val stateMapHolder: AdStateMapHolder,
    private val stateStore: AdStateStore,
    val taskScheduler: TimingTaskScheduler
) {

    /**
     * Exact triggers are scheduled at once; element triggers wait on the ad's state stream for the
     * tagged element.
     */
    fun schedule(trigger: TriggerTime, adId: String, codec: Codec, todo: Runnable) {
        when (trigger) {
            is TriggerTime.Exact -> schedule(trigger.id, codec, adId, trigger.delay, todo)
            is TriggerTime.ElementRelative -> {
                val states = when (trigger.state) {
                    TriggerTime.ElementRelative.State.APPEAR -> stateMapHolder.impressionStates
                    TriggerTime.ElementRelative.State.DISAPPEAR -> stateMapHolder.pendingStates
                    TriggerTime.ElementRelative.State.CLICK -> stateMapHolder.clickedStates
                }
                states.fetchOrCreate(adId).justDo(
                    onNext = TimingStringMatchAction(
                        trigger.elementTag,
                        ElementRelativeCallback(this, trigger, codec, todo, adId)
                    )
                )
            }
            is TriggerTime.VideoRelative -> {
                // If the ad has no element with that tag, or it is not a VideoElement, nothing is
                // scheduled and no error is raised.
                val video = stateStore.find(adId, trigger.videoTag) as? VideoElement ?: return
                TriggerDispatcher(
                    TriggerCallback(VideoRelativeRunner(this, trigger, codec, todo, adId)),
                    trigger.position,
                    video
                ).invoke()
            }
        }
    }

    /**
     * Runs [done] on the UI thread after [delay] unless the ad is destroyed first.
     */
    fun schedule(id: String, codec: Codec, elementId: String, delay: Time, done: Runnable) {
        // Keeps the start time and delay with the task under its id; a second schedule with the
        // same id replaces the entry.
        taskScheduler.tasks[id] = ScheduledTask(done, now(), delay)
        taskScheduler.executor.schedule(delay, RunTaskOnUiAction(taskScheduler, id))
        // Destroy events for this element id cancel the task, and this subscription is added on
        // every schedule call.
        stateNotifier.destroyEvent.justDo(onNext = LocationStringMatchAction(elementId, CancelTaskAction(this, id)))
        // Pause and resume listeners are added together, so every paused task has a matching
        // reschedule.
        if (codec != DefaultCodec.instance) {
            stateNotifier.pauseListenersById.addToMapList(elementId, PauseTaskAction(this, id))
            stateNotifier.resumeListenersById.addToMapList(elementId, RescheduleTaskAction(this, id))
        }
    }
}
