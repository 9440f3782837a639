/*
 * Defers recording a click event: invoking this function hands it to EventStore.
 */
package ir.tapsell.mediation.billboard.ad.event

internal class ClickEventTask(
    private val eventStore: EventStore,
    private val click: Event.Click,
) : () -> Unit {

    override fun invoke() = eventStore.recordEvent(click)
}
