/*
 * Handles a next-page call for an onboard ad found by id: an unknown or non-active ad throws, an
 * ad past its last page is closed, and otherwise the next page replaces the current one.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.ad.state.IllegalAdStateException
import ir.tapsell.mediation.core.internal.log.Tlog

internal class NextPageDrawHandler(
    private val onboardAdContext: OnboardAdContext
) : (String) -> Unit {

    override fun invoke(adId: String) {
        val ad = onboardAdContext.onboardAdsHolder.find(adId) ?: throw onboardAdContext.noOnboardAdError("PageDismiss")

        if (ad.state != SessionState.ACTIVE)
            throw IllegalAdStateException("Received next page draw call for a ${ad.state} ad")

        // Past the last page the ad is dismissed, otherwise the next page replaces the current one
        if (ad.ad.pages.size == ad.pageCursor) {
            Tlog.trace(LogTags.billboardTag, LogTag.T_SHOW, "Triggering ad dismiss")
            // A banner's or native ad's close reports the completion itself.
            if (ad is FullScreenAd) ad.notifier.adCompletionRelay.accept(ad.ad.adId)
            ad.close()
        } else {
            // The current page is destroyed before the next is drawn; if there is no next page,
            // nothing is drawn but the ad stays active.
            ad.currentPage()?.destroy()
            ad.nextPage()?.let { c ->
                val cl = ad.layout
                cl?.setBackgroundColor(c.index)
                c.elementLayoutDrawer.addElements(cl, c.elements)
                // Layout triggers need a layout, but completion and show are scheduled even when
                // the layout is null.
                if (cl != null) c.scheduleLayoutTriggers(cl)
                c.scheduleCompletion()
                c.scheduleShow()
            }
            ad.state = SessionState.ACTIVE
        }
    }
}
