/*
 * Defers recording a closure event: invoking this function hands it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClosureEventTask(
    private val eventStore: EventStore,
    private val closure: Event.Closure,
) : () -> Unit {

    override fun invoke() = eventStore.recordEvent(closure)
}
