/*
 * Animates a float from its current value to a requested target over 800 ms, storing each frame in
 * animatedValue and calling updater. Setting a new target mid-animation cancels the animation and
 * restarts it from the current value; repeating the same target does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.TimeInterpolator
import android.animation.ValueAnimator

class FloatAnimator(interpolator: TimeInterpolator, updater: () -> Unit) {
    private val animator = ValueAnimator.ofFloat(1f)
    var animatedValue = 0f
    private var target = 0f

    init {
        animator.duration = 800L
        animator.interpolator = interpolator
        animator.addUpdateListener {
            animatedValue = it.animatedValue as Float
            updater()
        }
    }

    fun animateTo(value: Float) {
        if (value == target) return
        target = value

        if (animator.isRunning) animator.cancel()

        animator.setFloatValues(animatedValue, value)

        animator.start()
    }
}
