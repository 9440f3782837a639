/*
 * Callable that completes the billboard player's release lifecycle when invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class CompleteFrameAction(val billboardPlayer: BillboardPlayer) : () -> Unit {
    override fun invoke() {
        billboardPlayer.releaseLifecycle.complete()
    }
}
