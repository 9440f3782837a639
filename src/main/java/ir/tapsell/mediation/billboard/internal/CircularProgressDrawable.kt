/*
 * Draws a circular progress arc whose sweep follows a FloatAnimator and whose stroke thickness, or
 * size in fill mode, follows a FadeAnimator. Both animators call invalidateSelf on each update, so
 * draw reruns with the new values. The arc starts at the top, and the rest of the circle can be
 * drawn in a second color. In fill mode the arc becomes a pie wedge that is scaled by the fade
 * progress instead of having its stroke thinned.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.animation.AccelerateDecelerateInterpolator

class CircularProgressDrawable: Drawable() {
    val animator: FloatAnimator
    var primaryColor = Color.BLACK
    var secondaryColor = 0
    var running: Boolean = true
    var fillArc: Boolean = false
    /**
     * 4 dp converted with the system display density, e.g. 8 px at density 2.
     */
    val strokeWidth = Resources.getSystem().displayMetrics.density * 4
    var extraOffset = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@CircularProgressDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }
    private val arcBounds = RectF()
    internal val fadeAnimator = FadeAnimator {
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        arcBounds.set(cx, cy, cx, cy)
        // A square centered in the bounds with a side equal to the shorter edge, shrunk by half a
        // stroke so the stroke stays inside; bounds of 100x60 with an 8 px stroke give a 52 px
        // square.
        val radius = bounds.width().coerceAtMost(bounds.height()) / 2f
        arcBounds.inset(-radius, -radius)
        arcBounds.inset(strokeWidth / 2f, strokeWidth / 2f)
        paint.style = if (fillArc) Paint.Style.FILL_AND_STROKE else Paint.Style.STROKE
        paint.strokeWidth = fadeAnimator.progress * strokeWidth
        // An animated value of 0.25 gives a 90 degree sweep.
        val sweep = 360f * animator.animatedValue + 0f
        val g = canvas.save()
        // Rotating by -90 degrees moves angle 0 to the top, so the arc grows clockwise from twelve
        // o'clock.
        canvas.rotate(-90f, cx, cy)
        try {
            var restoreCount: Int? = null
            try {
                val scale = if (fillArc) fadeAnimator.progress else 1f
                restoreCount = canvas.save()
                canvas.scale(scale, scale, cx, cy)
                // A stroke width of 0 would make Paint draw a hairline, so stroked drawing is
                // skipped while the fade progress is 0.
                val skipDrawing = !fillArc && paint.strokeWidth == 0f
                if (!skipDrawing) {
                    paint.color = primaryColor
                    canvas.drawArc(arcBounds, 0f, sweep, fillArc, paint)
                }
                if ((secondaryColor != 0) && !skipDrawing) {
                    paint.color = secondaryColor
                    // Covers the rest of the circle; in stroke mode it starts strokeWidth/2
                    // degrees after the primary arc and stops strokeWidth/2 degrees before the
                    // top, e.g. with a 90 degree sweep and an 8 px stroke it runs from 94 degrees
                    // for 262 degrees.
                    canvas.drawArc(
                        arcBounds,
                        sweep + (if (fillArc) 0f else strokeWidth / 2f),
                        360f - sweep - (if (fillArc) 0f else strokeWidth / 2f * 2),
                        fillArc,
                        paint
                    )
                }
            } finally {
                // restoreCount stays null if save threw, so only a completed save is restored.
                restoreCount?.let { canvas.restoreToCount(it) }
            }
        } finally {
            canvas.restoreToCount(g)
        }
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    init {
        animator = FloatAnimator(AccelerateDecelerateInterpolator()) {
            invalidateSelf()
        }
    }
}
