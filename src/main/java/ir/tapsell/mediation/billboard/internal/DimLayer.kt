/*
 * Lays a full-size dim layer over a container and hosts the pause layout's elements on it. The
 * first show builds the layer, colours it, adds it to the container and hands the elements to the
 * drawer. Later calls reuse the stored dimView, make it visible again and replay each element's
 * appear.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.core.LogTag
import ir.tapsell.mediation.core.internal.log.Tlog
import kotlin.math.roundToInt

/*
 * Wraps the pause layout elements in a dim background layer.
 */
internal class DimLayer(
    private val context: Context,
    val layoutDrawHelper: ElementLayoutDrawer
) {

    var dimView: ConstraintLayout? = null

    fun show(pauseLayout: PauseLayout, container: ConstraintLayout) {
        // On reuse the elements are already attached, so only their appear runs again.
        dimView?.apply {
            visibility = View.VISIBLE
            pauseLayout.elements.forEach { it.appear(this@DimLayer.context) }
        } ?: run {
            dimView = ConstraintLayout(context).apply {
                id = View.generateViewId()
                setBackgroundColor(
                    try {
                        // A level outside 0..1 falls back to 0.5, and 0.5 gives round(127.5) =
                        // 128, hex "80", so the colour is #80000000, half-transparent black.
                        val alphaHex = Integer.toHexString(
                            (pauseLayout.windowDimLevel.takeIf { it in 0f..1f } ?: 0.5f).times(255).roundToInt()
                        )
                        Color.parseColor("#" + alphaHex.padStart(2, '0') + "000000")
                    } catch (e: IllegalArgumentException) {
                        Tlog.error(LogTag.T_UTILS, "Error trying to parse dim background color", e)
                        Color.GRAY
                    }
                )
                elevation = 25f
            }
            container.addView(
                dimView,
                ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.MATCH_PARENT
                )
            )
            layoutDrawHelper.addElements(dimView!!, pauseLayout.elements)
        }
    }
}
