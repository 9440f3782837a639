/*
 * Resizes a FrameLayout to a given width-to-height ratio. It measures normally first, then narrows
 * or widens one side according to resizeMode and measures again with exact sizes. setAspectRatio
 * and the resizeMode setter request a layout only when the value really changes, which runs
 * onMeasure again. After each measure it posts layoutReset, setting its shared pending flag first
 * so that only one post is queued at a time.
 */
package ir.tapsell.mediation.billboard.utils

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import kotlin.math.abs

import ir.tapsell.mediation.billboard.internal.LayoutResetRunnable
import ir.tapsell.mediation.billboard.internal.ViewSizing

class AspectRatioFrameLayout(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr) {
    private val layoutReset = LayoutResetRunnable(this)
    /**
     * Zero, or any value not above zero, means no ratio is set, and onMeasure then keeps the
     * parent's measurement.
     */
    private var aspectRatio = 0f

    internal var resizeMode = ViewSizing.FIT
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }



    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (aspectRatio <= 0) return
        var measuredWidth: Int = getMeasuredWidth()
        var measuredHeight: Int = getMeasuredHeight()
        val viewAspectRatio = measuredWidth.toFloat() / measuredHeight
        // Positive when the wanted ratio is wider than the measured box. For example, a ratio of
        // 2.0 on a 300x300 measurement gives 2.0 / 1.0 - 1 = 1.0.
        val aspectDeformation = aspectRatio / viewAspectRatio - 1
        // Within 1% the measurement is kept as it is and no second measure happens, but the reset
        // is still posted.
        if (abs(aspectDeformation) <= 0.01f) {
            // Post the update only once until it has run
            if (!layoutReset.pending) {
                layoutReset.pending = true
                layoutReset.layout.post(layoutReset)
            }
            return
        }
        // With deformation 1.0 on 300x300 at ratio 2.0, FIT keeps width 300 and shrinks height to
        // 150 to stay inside the box. ZOOM keeps height 300 and grows width to 600 to fill it.
        when (resizeMode) {
            ViewSizing.FIXED_WIDTH -> {
                measuredHeight = (measuredWidth.toFloat() / aspectRatio).toInt()
            }
            ViewSizing.FIXED_HEIGHT -> {
                measuredWidth = (measuredHeight * aspectRatio).toInt()
            }
            ViewSizing.ZOOM -> {
                if (aspectDeformation > 0) {
                    measuredWidth = (measuredHeight * aspectRatio).toInt()
                } else {
                    measuredHeight = (measuredWidth.toFloat() / aspectRatio).toInt()
                }
            }
            ViewSizing.FIT -> {
                if (aspectDeformation > 0) {
                    measuredHeight = (measuredWidth.toFloat() / aspectRatio).toInt()
                } else {
                    measuredWidth = (measuredHeight * aspectRatio).toInt()
                }
            }
            else -> {

            }
        }
        if (!layoutReset.pending) {
            layoutReset.pending = true
            layoutReset.layout.post(layoutReset)
        }

        // Measures again with EXACTLY specs so that the frame and its children take the corrected
        // size instead of the first pass's size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY),
        )
    }

    /**
     * The equality check stops repeated calls with the same ratio from starting needless layout
     * passes.
     */
    fun setAspectRatio(widthHeightRatio: Float) {
        if (aspectRatio == widthHeightRatio)
            return
        aspectRatio = widthHeightRatio
        requestLayout()
    }

    fun setAspectRatioListener(listener: ((Float) -> Unit)?) {
        // The listener is ignored
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
