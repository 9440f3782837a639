/*
 * Draws a horizontal progress bar: a full-width rounded track in trackColor, with a rounded fill
 * in primaryColor on top. The right edge of the fill follows the FloatAnimator's value. The
 * FadeAnimator's progress squashes the whole bar vertically about its center, so a progress of 0
 * hides it. Both animators call invalidateSelf on each update, so draw reruns with the current
 * values.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator

class LinearProgressDrawable: Drawable() {
    val animator: FloatAnimator
    var primaryColor = Color.BLACK
    var trackColor = Color.YELLOW
    var running: Boolean = true
    var extraOffset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
    }
    internal val fadeAnimator = FadeAnimator {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val progressValue = fadeAnimator.progress
        val cy = bounds.exactCenterY()
        val cx = bounds.exactCenterX()
        val state = canvas.save()
        // Scaling y about the center shrinks the bar toward its midline; at 0.5 a 20 px tall bar
        // is drawn 10 px tall.
        canvas.scale(1f, progressValue, cx, cy)
        try {
            val width = bounds.width()
            val progress = animator.animatedValue
            paint.color = trackColor
            // A corner radius of half the height gives both ends a fully rounded shape.
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                bounds.right.toFloat(),
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint
            )
            paint.color = primaryColor
            // The right edge is the width times the animated value, e.g. width 200 and value 0.5
            // put it at x 100.
            canvas.drawRoundRect(
                bounds.left.toFloat(),
                bounds.top.toFloat(),
                width * progress,
                bounds.bottom.toFloat(),
                bounds.height() / 2f,
                bounds.height() / 2f,
                paint
            )
        } finally {
            // Restoring in finally resets the vertical scale even if drawing throws.
            canvas.restoreToCount(state)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    init {
        animator = FloatAnimator(LinearInterpolator()) {
            invalidateSelf()
        }
    }
}
