/*
 * Shows a loading placeholder over a view and packs sizes into a Long. setPlaceholder builds a
 * spinner, dots or icon drawable from the placeholder's colour, background and size. It then sets
 * that drawable, wrapped in FitDrawable, as the view's foreground, and removePlaceholder clears
 * only that wrapper. toPackedSize and the width and height extensions share one layout: width in
 * the high 32 bits, height in the low 32.
 */
package ir.tapsell.mediation.billboard.internal

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import ir.tapsell.mediation.billboard.ad.draw.Placeholder
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

internal fun View.setPlaceholder(placeholder: Placeholder) {
    val drawable: Drawable = when (placeholder) {
        is Placeholder.Circular -> {
            // A missing colour defaults to black, and the background is set only when one is
            // given.
            SpinnerDrawable().apply {
                // strokeColor holds the stroke colour here and is copied into the paint.
                strokeColor = placeholder.color?.value ?: Color.BLACK
                paint.color = strokeColor
                invalidateSelf()
                placeholder.backgroundColor?.value?.let { bgColor ->
                    backgroundColor = bgColor
                    invalidateSelf()
                }
                // A non-exact size packs to Defaults.defaultLong, which keeps the drawable's
                // initialBounds instead.
                placeholder.size?.let { size ->
                    boundsBits = size.toPackedSize().let { ps ->
                        if (ps == Defaults.defaultLong) initialBounds else ps
                    }
                    setBounds(0, 0, boundsBits.width, boundsBits.height)
                    invalidateSelf()
                }
            }
        }
        is Placeholder.Dots -> {
            ThreeDotsDrawable().apply {
                paint.color = placeholder.color?.value ?: Color.BLACK
                invalidateSelf()
                placeholder.backgroundColor?.value?.let { bgColor ->
                    backgroundColor = bgColor
                    invalidateSelf()
                }
                placeholder.size?.let { size ->
                    currentSize = size.toPackedSize().let { ps ->
                        if (ps == Defaults.defaultLong) this.size else ps
                    }
                    setBounds(0, 0, currentSize.width, currentSize.height)
                    invalidateSelf()
                }
            }
        }
        is Placeholder.Icon -> {
            IconPlaceholderDrawable(context, placeholder.name).apply {
                // mutate gives this drawable its own state, so the tint does not reach other
                // drawables that share the same resource.
                drawable.mutate()
                drawable.setTint(placeholder.color?.value ?: Color.BLACK)
                invalidateSelf()
                placeholder.backgroundColor?.value?.let { bgColor ->
                    tintColor = bgColor
                    invalidateSelf()
                }
                // On the default value, the drawable's own packedSize gives the bounds.
                placeholder.size?.let { size ->
                    size.toPackedSize().let { ps ->
                        if (ps == Defaults.defaultLong) packedSize.toLong() else ps
                    }.let { ps -> setBounds(0, 0, ps.width, ps.height) }
                    invalidateSelf()
                }
            }
        }
    }
    // Cover the view with the placeholder drawable.
    foreground = FitDrawable(drawable)
}

internal fun View.removePlaceholder() {
    // Only a foreground set by setPlaceholder is removed, and any other foreground stays.
    if (foreground is FitDrawable) {
        foreground = null
    }
}

internal fun DimensionSize.toPackedSize(): Long {
    return when (this) {
        is DimensionSize.Exact -> {
            // One value sets both sides, so an exact size packs as a square. Masking the height
            // keeps a negative value from overwriting the width bits.
            val width = DisplayUtils.dpToPx(value)
            val height = DisplayUtils.dpToPx(value)
            // Width in the high 32 bits, height in the low 32 bits.
            (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
        }
        else -> {
            Defaults.defaultLong
        }
    }
}

/**
 * Unpacks a size packed by toPackedSize: width from the high 32 bits, height from the low ones.
 */
internal val Long.width: Int get() = (this ushr 32).toInt()

/**
 * For example, a 48 px square packs to (48 shl 32) or 48, which gives width 48 and height 48 back.
 */
internal val Long.height: Int get() = (this and 0xffffffffL).toInt()
