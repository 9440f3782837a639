/*
 * Draws three dots in a row that pulse out of step: the middle dot grows while the outer two
 * shrink, and then the reverse. A ValueAnimator, started in the constructor, moves from 0 to 1 and
 * back every 500 ms without end. Each frame stores the value and invalidates, and draw sizes the
 * dots from the current bounds. The drawable gives itself a 48 dp square of bounds when it is
 * created.
 */
package ir.tapsell.mediation.billboard.internal

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class ThreeDotsDrawable : Drawable() {
    private var progress = 0f
    // width in the high 32 bits, height in the low 32 bits
    val size = (DisplayUtils.dpToPx(48).toLong() shl 32) or (DisplayUtils.dpToPx(48).toLong() and 0xffffffffL)
    var backgroundColor: Int = 0
    var currentSize = size
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
    }

    private fun onAnimationUpdate(animation: ValueAnimator) {
        // The value is a Float because the animator was made with ofFloat.
        progress = animation.animatedValue as Float
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        // A background color of 0 means no background is drawn.
        backgroundColor
            .takeIf { it != 0 }
            ?.let(canvas::drawColor)
        val circleWidth = bounds.width()/3
        val spacing = Math.min(bounds.height(), bounds.width()/4)
        // With 96x96 bounds, circleWidth is 32 and spacing 24, so maxRadius is 16, minRadius 13.6
        // and radiusDelta 2.4.
        val maxRadius = Math.max(Math.min(bounds.height(), circleWidth), spacing) / 2f
        val minRadius = maxRadius * 0.85f
        val radiusDelta = maxRadius - minRadius
        val cx = bounds.exactCenterX()
        val cy = bounds.exactCenterY()
        // The distance between dot centers is one max diameter minus the radius delta plus 2 dp;
        // with the numbers above this is 29.6 px plus 2 dp.
        val spacingSum = (2 * maxRadius - radiusDelta) + DisplayUtils.dpToPx(2)

        // The middle radius goes from minRadius at progress 0 to maxRadius at 1, the opposite of
        // the side dots.
        canvas.drawCircle(cx, cy, minRadius + progress * radiusDelta, paint)

        canvas.save()
        canvas.translate(spacingSum, 0f)
        canvas.drawCircle(cx, cy, minRadius + (1 - progress) * radiusDelta, paint)
        canvas.restore()

        canvas.save()
        canvas.translate(-spacingSum, 0f)
        canvas.drawCircle(cx, cy, minRadius + (1 - progress) * radiusDelta, paint)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun onBoundsChange(bounds: Rect) {
        invalidateSelf()
    }

    init {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.REVERSE
        animator.duration = 500
        animator.addUpdateListener(::onAnimationUpdate)
        animator.start()
        // Width comes from the high 32 bits of currentSize and height from the low 32 bits;
        // onBoundsChange redraws if a host later resizes the drawable.
        setBounds(0,0,(currentSize shr 32).toInt(), (currentSize and 0xffffffff).toInt())
    }
}
