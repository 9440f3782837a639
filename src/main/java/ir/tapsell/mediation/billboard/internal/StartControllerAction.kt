/*
 * Callable that sends Controller.start to the view's JS controller if one is set.
 */
package ir.tapsell.mediation.billboard.internal

internal class StartControllerAction(val playableView: WebPlayableView) : () -> Unit {
    override fun invoke() {
        playableView.jsController?.execute("Controller.start")
    }
}
