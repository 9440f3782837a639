/*
 * Keeps ad events in a persisted list and signals each new arrival. recordEvent drops an event
 * that is already stored and wipes the whole list once it reaches the configured cap. It then
 * appends the event and pushes true on eventRelay so listeners learn that something is pending.
 */
package ir.tapsell.mediation.billboard.ad.event

import ir.tapsell.mediation.billboard.internal.AdRegistry
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.BillboardConfig
import ir.tapsell.mediation.billboard.internal.BillboardRepository
import ir.tapsell.mediation.billboard.internal.EventAdapterProvider
import ir.tapsell.mediation.billboard.internal.EventListAdapterProvider
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.core.internal.PersistedList
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.internal.log.LogLevel
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.internal.task.TaskScheduler
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import ir.tapsell.mediation.core.utils.common.rx.PublishRelay
import ir.tapsell.mediation.time.DeviceTimeProvider

internal class EventStore(
    val taskScheduler: TaskScheduler,
    val networkCourier: BillboardRepository,
    val billboardConfig: BillboardConfig,
    val adStateNotifier: AdStateNotifier,
    val onboardAdsHolder: AdRegistry,
    deviceTimeProvider: DeviceTimeProvider,
    moshi: TapsellMoshi,
    storage: TapsellStorage,
) {

    private val eventListAdapter = lazy(EventListAdapterProvider(moshi))
    private val eventAdapter = lazy(EventAdapterProvider(moshi))

    /**
     * Stored through TapsellStorage under the key billboard-ad-events; in this class only
     * recordEvent adds to or clears it.
     */
    val storedEvents: PersistedList<Event> =
        storage.createStoredList("billboard-ad-events", Event::class.java)

    /**
     * Emits true after each accepted event; a rejected duplicate emits nothing.
     */
    val eventRelay = PublishRelay<Boolean>()

    fun recordEvent(event: Event) {
        // Membership uses the list's equality check, so an equal event recorded twice is logged
        // and ignored. This check runs before the cap check, so a duplicate never triggers a wipe.
        if (event in storedEvents) {
            Tlog.warn(
                LogTags.billboardTag,
                LogTags.eventTag,
                "Duplicate ad event was provided",
                "event" to eventAdapter.value.toJson(event)
            )

            return
        }

        // The cap comes from config key maxStoredEventsCount, or 1500 if that key is absent. With
        // 1500 events stored, the next new event clears all of them, and afterwards the list holds
        // just that one event.
        if (storedEvents.size >= billboardConfig.getInteger("maxStoredEventsCount", 1500)) {
            Tlog.warn(
                LogTags.billboardTag,
                LogTags.eventTag,
                "Too many events are already pending. The storage will be wiped out."
            )

            storedEvents.clear()
        }

        Tlog.info.message("New event was provided")
            .withTags(LogTags.billboardTag, LogTags.eventTag)
            .withData("event", eventAdapter.value.toJson(event))
            .useLogCatLevel(LogLevel.TRACE)
            .log()

        storedEvents.add(event)
        eventRelay.accept(true)
    }
}
