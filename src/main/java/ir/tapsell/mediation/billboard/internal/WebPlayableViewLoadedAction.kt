/*
 * Ready callback run once the webview has loaded. It logs the element tag, signals the appeared
 * callback and queues Controller.start on the event relay. Last, it runs the element's animations
 * on the container.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.internal.LogTags.billboardTag
import ir.tapsell.mediation.billboard.internal.LogTags.webviewTag
import android.webkit.WebView
import android.widget.FrameLayout

import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class WebPlayableViewLoadedAction(val playableView: WebPlayableView, val onAppeared: AppearedCallback, val container: FrameLayout) : (WebView) -> Unit {
    override fun invoke(webView: WebView) {
        Tlog.debug(billboardTag, webviewTag, "Webview loaded successfully", "Element" to playableView.tag)
        onAppeared()
        // Start is posted through the relay, like pause and resume, rather than sent to the
        // controller directly.
        EventRelay.relay.justDo { StartControllerAction(playableView)() }
        runAnimations(container, playableView.animation)
    }
}
