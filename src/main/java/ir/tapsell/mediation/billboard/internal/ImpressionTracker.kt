/*
 * Decides when an ad's current page is visible on screen and reports it once per ad id. If no
 * element view of the current page is on screen, checkImpression reschedules itself after a
 * configured interval, back on the UI thread, until one is.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.graphics.Point
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor
import ir.tapsell.mediation.core.utils.common.millis

internal class ImpressionTracker(
    private val context: Context,
    val adStateNotifier: AdStateNotifier,
    private val onboardAdsHolder: AdRegistry,
    private val billboardConfig: BillboardConfig
) {
    /**
     * Holds the ids already reported; a later check for any of them returns at once, so each id is
     * reported at most once while this tracker lives.
     */
    private val triggeredIds = mutableListOf<String>()

    fun checkImpression(adId: String) {
        if (adId in triggeredIds) return

        // An id the registry does not know ends polling for it without reporting.
        val ad = onboardAdsHolder.find(adId) ?: return
        // True when any element of the current page has a view that is shown and overlaps the
        // screen; a missing page gives null, which counts as false.
        val isOut = ad.currentPage()?.elements?.any {
            val view = it.view
            val isVisibleToUser = view != null && view.isShown && run {
                val location = intArrayOf(-1, -1)
                view.getLocationOnScreen(location)
                (location[0] + view.width >= 0) && (location[1] + view.height >= 0) && run {
                    val size = Point()
                    val displayMetrics = context.resources.displayMetrics
                    size.set(displayMetrics.widthPixels, displayMetrics.heightPixels)
                    (location[0] < size.x) && (location[1] < size.y)
                }
            }
            isVisibleToUser
        } == true
        if (isOut) {
            triggeredIds += adId
            adStateNotifier.doWhenCurrentPageIsShowing(adId)
        } else {
            // Falls back to 500 ms when the config has no impressionRecheckInterval.
            val recheckInterval = billboardConfig.getTime("impressionRecheckInterval", millis(500L))
            cpuExecutor(recheckInterval) {
                // The delay runs on the CPU executor, but the recheck hops back to the UI executor
                // because it reads view state.
                uiExecutor {
                    checkImpression(adId)
                }
            }
        }
    }

}
