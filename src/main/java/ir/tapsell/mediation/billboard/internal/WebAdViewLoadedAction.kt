/*
 * Runs once the ad's web view has loaded. It sends the impression and content scripts, reports the
 * element as appeared, starts its animations, and then signals isDisplayed.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.WebView
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.core.internal.log.Tlog

internal class WebAdViewLoadedAction(
    private val webAdView: WebAdView,
    private val onAppeared: AppearedCallback,
    private val layout: FrameLayout
) : (WebView) -> Unit {

    override fun invoke(webView: WebView) {
        Tlog.debug(
            LogTags.billboardTag,
            LogTags.webviewTag,
            "Webview loaded successfully",
            "Element" to webAdView.tag
        )
        // If release has already cleared controller, these calls are skipped, but the appearance
        // and animations still run.
        webAdView.controller?.execute("Controller.impression")
        webAdView.controller?.execute(
            "Controller.load",
            webAdView.loadContent
        )

        onAppeared.invoke()
        runAnimations(layout, webAdView.animation)
        webAdView.controller?.execute("Controller.isDisplayed")
    }
}
