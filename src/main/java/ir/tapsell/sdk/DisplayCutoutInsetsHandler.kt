/*
 * Makes a view's margins follow the window's system bar insets, and adds display cutout insets
 * only when the cutout sits off-centre. The insets are then consumed so they are not passed
 * further.
 */
package ir.tapsell.sdk

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets

object DisplayCutoutInsetsHandler {

    private fun applyInsets(
        v: View,
        windowInsets: WindowInsets,
    ): WindowInsets {

        val insets =
            windowInsets.getInsets(
                if (isCutoutCentered(windowInsets)) WindowInsets.Type.systemBars()
                else WindowInsets.Type.systemBars() or WindowInsets.Type.displayCutout()
            )


        (v.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
            insets.left,
            insets.top,
            insets.right,
            insets.bottom
        )

        // Consumed insets are not dispatched on to the view's children.
        return WindowInsets.CONSUMED
    }

    @JvmStatic
    fun setupView(view: View) {
        view.setOnApplyWindowInsetsListener(::applyInsets)
    }

    private fun isCutoutCentered(insets: WindowInsets): Boolean {
        // No cutout, or only empty bounding rects, counts as centred.
        val cutout = insets.displayCutout ?: return true

        for (it in cutout.boundingRects) {
            if (!it.isEmpty) {
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // Centred means within the middle 40–60% of screen width, e.g. 432 to 648 px on a
                // 1080 px screen.
                val cutoutCenterX = cutout.boundingRectTop.exactCenterX()
                return cutoutCenterX in (0.4f * screenWidth)..(screenWidth * 0.6f)
            }
        }
        return true
    }
}
