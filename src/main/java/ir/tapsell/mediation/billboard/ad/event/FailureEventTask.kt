/*
 * Defers recording a failure event: invoking this function hands it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class FailureEventTask(
    private val eventStore: EventStore,
    private val failure: Event.Failure,
) : () -> Unit {

    override fun invoke() = eventStore.recordEvent(failure)
}
