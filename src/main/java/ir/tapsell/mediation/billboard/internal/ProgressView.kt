/*
 * Custom view that draws a progress indicator as a horizontal bar or a circular ring, using the
 * current style's drawable as its background. Every public property setter stores its value and
 * calls applyState. applyState scales progress into 0..1 over min..max and copies the settings
 * into the drawable through property wrappers, writing each one only when it differs.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.view.View

internal class ProgressView(context: Context) : View(context) {

    /**
     * Assigning a style also swaps the view background to that style's drawable.
     */
    private var type: Scrollable = HorizontalProgressStyle()
        set(value) {
            field = value
            background = when (value) {
                is CircularProgressStyle -> value.drawable
                is HorizontalProgressStyle -> value.drawable
            }
        }

    var horizontal: Boolean = true
        set(value) {
            // An unchanged orientation returns early, so the existing drawable is kept rather than
            // replaced by a fresh style.
            if (field == value) return
            field = value
            type = if (value) HorizontalProgressStyle()
            else CircularProgressStyle()
            // The fresh drawable has to receive the current colors, visibility and progress right
            // away.
            applyState()
        }

    var min: Float = 0f
        set(value) {
            field = value
            applyState()
        }

    var max: Float = 100f
        set(value) {
            field = value
            applyState()
        }

    var progressColor: Int = Color.CYAN
        set(value) {
            field = value
            applyState()
        }

    var trackColor: Int = Color.WHITE
        set(value) {
            field = value
            applyState()
        }

    var fill: Boolean = false
        set(value) {
            field = value
            applyState()
        }

    var progress: Float = 0f
        set(value) {
            field = value
            applyState()
        }

    var visible: Boolean = true
        set(value) {
            field = value
            applyState()
        }

    /**
     * A property initializer skips the custom setter, so this assignment is what installs the
     * background drawable.
     */
    init {
        type = HorizontalProgressStyle()
    }

    fun applyState() {
        when (val it = type) {
            is CircularProgressStyle -> {
                // For example, min 0, max 200 and progress 50 give 0.25; when min equals max this
                // divides by zero and gives infinity or NaN.
                val progressInScale =
                    (this.progress - this.min) / (this.max - this.min)
                CircularColorProperty(it.drawable).run {
                    get().takeIf { value -> value != progressColor }?.also {
                        this.set(progressColor)
                    }
                }
                CircularTrackColorProperty(it.drawable).run {
                    get().takeIf { value -> value != trackColor }?.also {
                        set(trackColor)
                    }
                }
                CircularVisibleProperty(it.drawable).run {
                    get().takeIf { value -> value != visible }?.also { set(visible) }
                }
                CircularFillProperty(it.drawable).run {
                    get().takeIf { value -> value != fill }?.also { set(fill) }
                }
                CircularProgressProperty(it.drawable).run {
                    get().takeIf { value -> value != progressInScale }?.also {
                        set(progressInScale)
                    }
                }
            }
            is HorizontalProgressStyle -> {
                val progressInScale =
                    (this.progress - this.min) / (this.max - this.min)
                // The horizontal style has no fill wrapper, so fill only affects the circular
                // style.
                HorizontalColorProperty(it.drawable).run {
                    get().takeIf { value -> value != progressColor }?.also { set(progressColor) }
                }
                HorizontalTrackColorProperty(it.drawable).run {
                    get().takeIf { value -> value != trackColor }?.also { set(trackColor) }
                }
                HorizontalVisibleProperty(it.drawable).run {
                    get().takeIf { value -> value != visible }?.also { set(visible) }
                }
                // The setter animates toward the target while the getter returns the current
                // animated value, so a call made mid-animation sees a difference and calls
                // animateTo again.
                HorizontalProgressProperty(it.drawable).run {
                    get().takeIf { value -> value != progressInScale }?.also { set(progressInScale) }
                }
            }
        }
    }

}
