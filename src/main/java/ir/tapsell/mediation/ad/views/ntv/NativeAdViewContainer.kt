/*
 * Provides the FrameLayout that must enclose all widgets given to NativeAdView.Builder, and
 * exposes its XML attributes as a property.
 */
package ir.tapsell.mediation.ad.views.ntv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class NativeAdViewContainer @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(
    context, attrs, defStyleAttr, defStyleRes
)
