/*
 * Defers recording an impression event: invoking this function hands it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ImpressionEventTask(
    private val eventStore: EventStore,
    private val impression: Event.Impression,
) : () -> Unit {

    override fun invoke() = eventStore.recordEvent(impression)
}
