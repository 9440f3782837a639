/*
 * Runs a 400 ms linear fade between shown (progress 1) and hidden (progress 0). It calls the
 * updater on every frame so the owner can redraw using progress. It starts shown at 1.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

internal class FadeAnimator(updater: () -> Unit) {
    private val animator = ValueAnimator.ofFloat(1f)
    private var shown = true
    var progress = 1f
        private set

    init {
        with(animator) {
            duration = 400
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                updater()
            }
        }
    }

    fun animateTo(show: Boolean) {
        // Asking for the current target again is ignored, so a running fade is not restarted.
        if (shown == show) return
        shown = show
        // Each fade runs its full range from the opposite end.
        val range = if (show) floatArrayOf(0f, 1f) else floatArrayOf(1f, 0f)
        animator.setFloatValues(*range)
        animator.start()
    }

}
