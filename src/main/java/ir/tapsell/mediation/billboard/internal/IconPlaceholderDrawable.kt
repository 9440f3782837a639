/*
 * Wraps an icon from IconLoader, sized to its intrinsic width and height. Before drawing the icon,
 * it fills the whole canvas with tintColor unless that color is transparent.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable

internal class IconPlaceholderDrawable(context: Context, name: String) : Drawable() {

    val drawable: Drawable
    val packedSize: ULong
    /**
     * TRANSPARENT means draw skips the background fill.
     */
    var tintColor: Int = Color.TRANSPARENT

    init {
        val drawable1 = IconLoader.load(context, name)

        drawable1
            .apply {
                setBounds(0, 0, intrinsicWidth, intrinsicHeight)
            }.run {
                // Width in the upper 32 bits, height in the lower 32 bits
                packedSize = (intrinsicWidth.toULong() shl 32) or (intrinsicHeight.toULong() and 0xffffffffUL)
                drawable = this
            }

        // Unpacks the size. For example, a 48x24 icon packs to (48 shl 32) or 24; shifting right
        // by 32 gives 48, and the mask gives 24.
        setBounds(0, 0, (packedSize shr 32).toInt(), (packedSize and 0xffffffffUL).toInt())
    }

    override fun draw(canvas: Canvas) {
        if (tintColor != Color.TRANSPARENT) {
            canvas.drawColor(tintColor)
        }
        drawable.draw(canvas)
    }

    /**
     * Keeps the inner icon matching these bounds, so resizing this drawable stretches the icon.
     */
    override fun onBoundsChange(bounds: Rect) {
        drawable.bounds = bounds
    }

    /**
     * Alpha changes and color filters are ignored.
     */
    override fun setAlpha(alpha: Int) {
        return
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        return
    }

    override fun getOpacity(): Int {
        // Reports opaque whatever the tint or the icon's transparency.
        return PixelFormat.OPAQUE
    }

}
