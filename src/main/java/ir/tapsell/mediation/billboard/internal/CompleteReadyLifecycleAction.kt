/*
 * Callable that completes the billboard player's ready lifecycle when invoked.
 */
package ir.tapsell.mediation.billboard.internal

internal class CompleteReadyLifecycleAction(val billboardPlayer: BillboardPlayer) : () -> Unit {
    override fun invoke() {
        billboardPlayer.readyLifecycle.complete()
    }
}
