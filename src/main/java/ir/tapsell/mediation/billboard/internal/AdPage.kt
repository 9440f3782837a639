/*
 * Holds one page of a billboard ad: its elements, an optional pause layout with its own elements,
 * and the timers that drive the page. Callers schedule the show, completion and layout triggers on
 * the shared timing coordinator. When those timers fire they raise page events for the ad through
 * pageEvents, set completed, or pause the page behind the dim layer and later resume it. destroy
 * tears down both element lists and cancels the show and completion timers.
 */
package ir.tapsell.mediation.billboard.internal

import androidx.constraintlayout.widget.ConstraintLayout
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import java.util.ArrayList
import java.util.Objects
import android.view.View

internal class AdPage(
    val tag: String,
    val adId: String,
    val elements: ArrayList<AdElement>,
    val index: Int,
    val showTime: TriggerTime?,
    val layout: PauseLayout?,
    val completeTime: TriggerTime
) {

    private val timer = BillboardDependencyProvider.getAdTimingCoordinator()

    val pageEvents: AdStateNotifier =
        ((TapsellInternals.getComponent(AdapterComponentBridge::class.java)
            ?: throw TapsellException("Unable to find billboard component in ad page")) as BillboardComponent)
            .createPageEventRelays()

    val elementLayoutDrawer: ElementLayoutDrawer = BillboardDependencyProvider.provideSurfaceBuilder()

    val dimLayer: DimLayer =
        BillboardDependencyProvider.provideLayerControllerBuilder(elementLayoutDrawer)

    /**
     * Set only by the completion timer and never reset to false.
     */
    var completed = false
        private set

    /**
     * Same identity rule as AdElement: adId plus tag.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AdPage)
            this.adId == other.adId && this.tag == other.tag
        else false
    }

    override fun hashCode(): Int {
        return Objects.hash(adId, tag)
    }

    fun destroy() {
        // Destroys the layout elements as well as the page elements. Because each element guards
        // its own destroy, a repeated page destroy makes the elements only log.
        elements.forEach { it.destroy() }
        layout?.elements?.forEach { it.destroy() }
        dimLayer.dimView = null
        // The page's own timers end with it, so a page left early neither completes later nor
        // dismisses the page drawn after it.
        showTime?.let { timer.taskScheduler.cancelTask(it.id) }
        timer.taskScheduler.cancelTask(completeTime.id)
    }

    fun scheduleShow() {
        showTime?.let {
            // When showTime fires, triggerPageDismiss is raised for this adId; a page without
            // showTime schedules nothing.
            timer.schedule(it, adId, AlternateCodec.instance) {
                pageEvents.triggerPageDismiss(adId)
            }
        }
    }

    fun scheduleCompletion() {
        timer.schedule(completeTime, adId, AlternateCodec.instance) {
            Tlog.debug(
                LogTags.billboardTag,
                LogTags.drawTag,
                "Ad page was completed.",
                "Tag" to tag
            )
            completed = true
        }
    }

    /**
     * The parameter is the on-screen ConstraintLayout and shadows the layout property, hence
     * this.layout for the PauseLayout. Each appearTime and dismissTime schedules its own task, so
     * a layout with two appear times pauses the page twice.
     */
    fun scheduleLayoutTriggers(layout: ConstraintLayout) {
        this.layout?.let { pageLayout ->
            pageLayout.appearTime.forEach {
                timer.schedule(
                    it,
                    adId,
                    DefaultCodec.instance,
                    Runnable {
                        pageEvents.triggerPagePause(adId)
                        // Only ACTIVE elements pause, with onPause running before the state
                        // becomes ONSCREEN_PAUSED; a second appear trigger finds them already
                        // paused and just logs.
                        elements.forEach { element ->
                            if (element.lifecycleState == PlayerState.ACTIVE) {
                                element.onPause()
                                element.changeLifecycle(PlayerState.ONSCREEN_PAUSED)
                            } else {
                                element.logInvalidState("PauseOnscreen")
                            }
                        }
                        // The dim layer is shown last, after every page element has been handled.
                        dimLayer.show(pageLayout, layout)
                    })
            }

            pageLayout.dismissTime.forEach {
                timer.schedule(
                    it,
                    adId,
                    DefaultCodec.instance,
                    Runnable {
                        pageEvents.triggerPageResume(adId)
                        // Mirrors the pause: only ONSCREEN_PAUSED elements resume and return to
                        // ACTIVE, so elements paused some other way are not resumed here.
                        elements.forEach { element ->
                            if (element.lifecycleState == PlayerState.ONSCREEN_PAUSED) {
                                element.onResume()
                                element.changeLifecycle(PlayerState.ACTIVE)
                            } else {
                                element.logInvalidState("ResumeOnscreen")
                            }
                        }
                        // Layout elements that are ACTIVE and APPEARED are hidden with INVISIBLE,
                        // which keeps their space and their view reference. A layout element that
                        // is already DISAPPEARED is skipped without logging.
                        pageLayout.elements.forEach { element ->
                            if (element.lifecycleState == PlayerState.ACTIVE) {
                                if (element.appearanceState == AppearanceEvent.APPEARED) {
                                    element.onDisappear()
                                    element.changeAppearance(AppearanceEvent.DISAPPEARED)
                                    element.view?.visibility = View.INVISIBLE
                                }
                            } else {
                                element.logInvalidState("Disappear")
                            }
                        }
                        dimLayer.dimView?.visibility = View.INVISIBLE
                    })
            }
        }
    }
}
