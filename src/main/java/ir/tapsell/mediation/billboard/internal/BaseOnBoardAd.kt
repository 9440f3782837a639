/*
 * Base for on-board ads: it keeps the loaded ad, its container, a cursor over the ad's pages and a
 * session state. Subclasses implement attach, show and close. Draw takes the next page, adds its
 * elements to the layout and schedules its triggers, completion and show, then moves the state
 * from INITIATED to ACTIVE.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog

internal abstract class BaseOnBoardAd(
    val ad: LoadedAd,
    val container: FrameLayout,
) {

    /**
     * Resolved when the ad is constructed, so construction throws if the component is missing.
     */
    val component: AdapterComponentBridge =
        TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Unable to find billboard component in onboard ad")
    val notifier = (component as BillboardComponent).getPageRelay()

    var state = SessionState.INITIATED
    /**
     * Counts the pages handed out so far, so the current page is at pageCursor - 1.
     */
    var pageCursor: Int = 0
    var layout: ConstraintLayout? = null

    abstract fun attach(context: Context)

    @Throws(TapsellException::class)
    abstract fun show(context: Context)

    abstract fun close()

    fun nextPage(): AdPage? {
        // Returns null once every page has been handed out. For example, with 2 pages the third
        // call gets null.
        if (pageCursor >= ad.pages.size) {
            return null
        }
        val page = ad.pages[pageCursor]
        pageCursor++
        return page
    }

    fun currentPage(): AdPage? {
        if (pageCursor <= 0) {
            return null
        }
        return ad.pages[pageCursor - 1]
    }

    fun createLayout(): ConstraintLayout {
        val layout = ConstraintLayout(container.context)
        layout.id = View.generateViewId()
        layout.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        return layout
    }

    @Throws(IllegalAdStateException::class)
    fun draw() {
        // Only one draw is accepted per ad: a successful draw sets ACTIVE, so a second call
        // throws.
        if (state != SessionState.INITIATED) {
            throw IllegalAdStateException("Received draw call for a $state ad")
        }

        val page = nextPage()
        if (page != null) {
            layout?.setBackgroundColor(page.index)
            page.elementLayoutDrawer.addElements(layout, page.elements)
            layout?.apply {
                page.scheduleLayoutTriggers(this)
            }
            page.scheduleCompletion()
            page.scheduleShow()
            state = SessionState.ACTIVE
        } else {
            // With no page left, the ad is closed through the subclass's close.
            Tlog.error(LogTags.billboardTag, LogTags.onBoardAdTag, "Received draw call but no page was found")
            close()
        }
    }

    fun logInvalidState(adType: String) {
        Tlog.warn(
            LogTags.billboardTag,
            LogTags.onBoardAdTag,
            "Ad `$adType` was called with an invalid state",
            Pair("State", state.name)
        )
    }

}
