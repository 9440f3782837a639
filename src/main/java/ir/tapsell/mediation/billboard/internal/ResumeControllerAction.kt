/*
 * Callable that sends Controller.resume to the view's JS controller, and is skipped when the
 * controller is null.
 */
package ir.tapsell.mediation.billboard.internal

internal class ResumeControllerAction(val playableView: WebPlayableView) : () -> Unit {
    override fun invoke() {
        playableView.jsController?.execute("Controller.resume")
    }
}
