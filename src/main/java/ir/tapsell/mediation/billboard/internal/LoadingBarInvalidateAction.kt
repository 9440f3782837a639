/*
 * A callback that asks the loading bar drawable to redraw itself.
 */
package ir.tapsell.mediation.billboard.internal

internal class LoadingBarInvalidateAction(private val loadingBar: LinearProgressDrawable) : () -> Unit {
    override fun invoke() {
        loadingBar.invalidateSelf()
    }
}
