/*
 * Signals that a playable is ready by pushing true to EventRelay.
 */
package ir.tapsell.mediation.billboard.internal

internal class PlayableReadyReference : () -> Unit {
    override fun invoke() {
        EventRelay.relay.accept(true)
    }
}
