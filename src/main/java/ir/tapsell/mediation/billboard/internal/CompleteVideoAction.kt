/*
 * Callable that, when invoked, completes the billboard player's pause lifecycle.
 */
package ir.tapsell.mediation.billboard.internal

internal class CompleteVideoAction(val billboardPlayer: BillboardPlayer) : () -> Unit {
    override fun invoke() {
        billboardPlayer.pauseLifecycle.complete()
    }
}
