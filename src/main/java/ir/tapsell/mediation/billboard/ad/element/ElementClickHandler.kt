/*
 * Handles a click on an ad element. It first records the element tag as clicked for that ad. For
 * an external target it then emits a click event and opens the URL. For an internal target it
 * dismisses the page, emits the ad id on the load relay for mute, or does nothing.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context

import ir.tapsell.mediation.LogTag
import ir.tapsell.mediation.billboard.internal.AdStateMapHolder
import ir.tapsell.mediation.billboard.internal.AdStateNotifier
import ir.tapsell.mediation.billboard.internal.ClickedAdInfo
import ir.tapsell.mediation.billboard.internal.LogTags
import ir.tapsell.mediation.billboard.internal.UrlOpener
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.utils.common.fetchOrCreate

internal class ElementClickHandler(
    private val elementStateNotifier: AdStateMapHolder,
    private val adStateNotifier: AdStateNotifier,
) {
    fun handleClick(
        context: Context,
        adId: String,
        elementTag: String,
        onClick: OnClick,
    ) {
        Tlog.debug(
            tag = LogTags.billboardTag,
            subTag = LogTags.drawTag,
            message = "Element clicked",
            keyValues = *arrayOf("Tag" to elementTag, "OnClick" to onClick.type)
        )
        // This runs before the branch, so every click is recorded, even one with NO_ACTION or an
        // unknown OnClick subclass.
        elementStateNotifier.clickedStates.fetchOrCreate(adId).accept(elementTag)

        // OnClick is not sealed, so a subclass other than these two passes through both checks
        // untouched.
        if (onClick is OnClick.External) {
            Tlog.trace(
                tag = LogTags.billboardTag,
                subTag = LogTag.T_SHOW,
                message = "Triggering ad click")
            // The click event goes out before the URL opens, so listeners get it even if opening
            // fails.
            adStateNotifier.clickRelay.accept(ClickedAdInfo(adId, elementTag))
            UrlOpener.open(context, onClick.url)
        } else if (onClick is OnClick.Internal) {
            when (onClick.action) {
                OnClick.Internal.Action.DISMISS -> adStateNotifier.triggerPageDismiss(adId)
                OnClick.Internal.Action.MUTE -> {
                    Tlog.trace(
                        tag = LogTags.billboardTag,
                        subTag = LogTag.T_SHOW,
                        message = "Triggering mute toggle")
                    // Mute carries only the ad id, sent on loadRelay.
                    adStateNotifier.loadRelay.accept(adId)
                }
                OnClick.Internal.Action.NO_ACTION -> Unit
            }
        }
    }
}
