/*
 * Wraps another drawable and draws it within this drawable's bounds without enlarging it. If the
 * backing drawable fits, it is centered at its own size; otherwise it is shrunk uniformly. It sets
 * itself as the backing drawable's callback, so any invalidation of the backing drawable redraws
 * this wrapper.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import kotlin.math.min

internal class FitDrawable(val backing: Drawable) : Drawable(), Drawable.Callback {
    init {
        backing.callback = this
    }

    override fun draw(canvas: Canvas) {
        val offsetX = (bounds.width() - backing.bounds.width()) / 2f
        val offsetY = (bounds.height() - backing.bounds.height()) / 2f
        // The scale on each axis is capped at 1, and the smaller one wins; bounds of 100x50 with a
        // 200x50 backing give 0.5.
        val scale = min(
            min(bounds.width().toFloat() / backing.bounds.width(), 1f),
            min(bounds.height().toFloat() / backing.bounds.height(), 1f),
        )
        canvas.save()
        if (scale < 1f) {
            // When shrinking, the scale is applied about the canvas origin and the centering
            // offsets are not used.
            canvas.scale(scale, scale)
        } else {
            canvas.translate(offsetX, offsetY)
        }
        backing.draw(canvas)
        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    override fun getOpacity(): Int = PixelFormat.OPAQUE

    override fun invalidateDrawable(who: Drawable) {
        invalidateSelf()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, `when`: Long) {
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
    }
}
