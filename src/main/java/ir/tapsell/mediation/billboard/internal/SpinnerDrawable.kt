/*
 * Draws a busy spinner: an open circular arc whose start angle and length animate without end from
 * construction. Two ValueAnimators write startAngle and sweepAngle and invalidate the drawable.
 * draw reads these values, scales the stroke by the fade animator's progress and fits the arc
 * inside the largest centered square of the bounds.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.animation.LinearInterpolator
import kotlin.math.min

class SpinnerDrawable : Drawable() {
    // Width in the upper 32 bits, height in the lower 32 bits
    val initialBounds = (DisplayUtils.dpToPx(36).toLong() shl 32) or (DisplayUtils.dpToPx(36).toLong() and 0xFFFFFFFFL)
    /**
     * Holds the packed starting size; for example, if dpToPx returns 108, both halves are 108 and
     * init sets the bounds to 0, 0, 108, 108.
     */
    var boundsBits = initialBounds
    var backgroundColor: Int = Color.TRANSPARENT
    var strokeColor: Int = Color.BLACK

    /**
     * Four dp in pixels through the system density, for example 8 px at density 2.
     */
    private val strokeWidth: Float = Resources.getSystem().displayMetrics.density * 4

    private var startAngle: Float = 0f
    private var sweepAngle: Float = 0f
    var running: Boolean = true
    /**
     * The updater passed in invalidates this drawable, so changes in fade progress reach draw.
     */
    internal val fadeAnimator = FadeAnimator(updater = SpinnerInvalidateAction(this))

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeWidth = this@SpinnerDrawable.strokeWidth
        strokeCap = Paint.Cap.ROUND
    }

    companion object {
        /**
         * Animator listeners use these helpers to copy the current animated value into the
         * drawable and request a redraw.
         */
        private fun updateStartAngle(spinner: SpinnerDrawable, animation: ValueAnimator) {
            spinner.startAngle = animation.animatedValue as Float
            spinner.invalidateSelf()
        }

        private fun updateSweepAngle(spinner: SpinnerDrawable, animation: ValueAnimator) {
            spinner.sweepAngle = animation.animatedValue as Float
            spinner.invalidateSelf()
        }
    }

    init {
        // The start angle turns a full circle each second at constant speed and restarts, so the
        // arc keeps spinning.
        val startAngleAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { animation -> updateStartAngle(this@SpinnerDrawable, animation) }
            start()
        }

        // The sweep grows from 20 to 300 degrees every 1.8 s with the animator's default
        // interpolator, then jumps back to 20; because this is out of step with the rotation, the
        // arc's length keeps changing.
        val sweepAngleAnimator = ValueAnimator.ofFloat(20f, 300f).apply {
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            duration = 1800
            addUpdateListener { animation -> updateSweepAngle(this@SpinnerDrawable, animation) }
            start()
        }

        // Unpacks the width from the upper 32 bits and the height from the lower 32 bits to set
        // the starting bounds.
        setBounds(0, 0, (boundsBits ushr 32).toInt(), (boundsBits and 0xFFFFFFFFL).toInt())
    }

    override fun draw(canvas: Canvas) {
        // Zero is Color.TRANSPARENT, the default, so the fill is skipped unless a color was set.
        if (backgroundColor != 0) canvas.drawColor(backgroundColor)

        // Taking the shorter side keeps the arc inside a centered square; integer division drops
        // an odd leftover pixel.
        val radius: Int = min(bounds.width(), bounds.height()) / 2

        // Fading works through stroke thickness: at progress 0.5 and density 2 the stroke is 4 px.
        paint.strokeWidth = strokeWidth * fadeAnimator.progress

        // Nothing is drawn while the stroke width is zero
        if (paint.strokeWidth > 0) {

            // Insets by half the stroke so the stroked line stays inside the circle; for example,
            // bounds of 100 by 60 give radius 30, and with an 8 px stroke the oval runs from 24,4
            // to 76,56.
            val left = (bounds.centerX() - radius).toFloat() + paint.strokeWidth / 2
            val top = (bounds.centerY() - radius).toFloat() + paint.strokeWidth / 2
            val right = (bounds.centerX() + radius).toFloat() - paint.strokeWidth / 2
            val bottom = (bounds.centerY() + radius).toFloat() - paint.strokeWidth / 2
            // With useCenter false, only the arc line is drawn, with round ends from the paint.
            canvas.drawArc(
                left,
                top,
                right,
                bottom,
                startAngle, sweepAngle, false, paint
            )
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        // Redraws so the arc is recomputed from the new bounds.
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

}
