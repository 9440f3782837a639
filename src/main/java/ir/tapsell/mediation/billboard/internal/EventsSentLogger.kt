/*
 * Success callback for a batch of events: it logs how many events of each kind were sent, then
 * runs onSent.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.eventTag
import ir.tapsell.mediation.billboard.internal.LogTags.javascriptTag
import ir.tapsell.mediation.billboard.ad.event.Event
import ir.tapsell.mediation.core.internal.log.Tlog

internal class EventsSentLogger(
    private val events: List<Event>,
    private val onSent: () -> Unit
) : () -> Unit {
    /**
     * Counts are keyed by the simple name of each event's runtime class; for example, two Click
     * events and one Impression log {Click=2, Impression=1}.
     */
    override fun invoke() {
        // Logs how many events of each type were sent
        Tlog.debug(
            javascriptTag,
            eventTag, "Events were successfully sent.", "Count" to events.groupBy { x ->
                x::class.simpleName
            }.mapValues { y -> y.value.size }
        )
        onSent()
    }
}
