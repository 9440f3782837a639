/*
 * A callback, used as the spinner's fade updater, that redraws the spinner.
 */
package ir.tapsell.mediation.billboard.internal

internal class SpinnerInvalidateAction(private val spinner: SpinnerDrawable) : () -> Unit {
    override fun invoke() {
        spinner.invalidateSelf()
    }
}
