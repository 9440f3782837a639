/*
 * Callable that sends Controller.pause to the view's JS controller, and does nothing while the
 * controller is null.
 */
package ir.tapsell.mediation.billboard.internal

internal class PauseControllerAction(val playableView: WebPlayableView) : () -> Unit {
    override fun invoke() {
        playableView.jsController?.execute("Controller.pause")
    }
}
