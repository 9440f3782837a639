package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

/**
 * Object exposed to the page under the name "JSInterface"; only annotated methods are callable
 * from JavaScript. Legacy banner pages use close and startIntent; playable pages also report
 * isReady.
 */
internal class JsInterface(
    val onStartIntent: (IntentData) -> Unit,
    val onClose: () -> Unit,
    val onPlayableReady: (() -> Unit)? = null
) : Named {

    override val name: String
        get() = "JSInterface"

    /**
     * Called from the webview's JavaScript to close it; runs the close callback on the UI thread.
     */
    @JavascriptInterface
    fun close() {
        // JavaScript calls arrive off the UI thread, so work is posted to the UI executor.
        uiExecutor(WebViewCloseAction(this))
    }

    /*
     * Called from the webview's JavaScript when the ad is clicked; forwards the intent data on the UI thread.
     */
    @JavascriptInterface
    fun startIntent(
        actionType: String,
        uri: String,
        isService: String,
        requestCode: String,
        extra: String?
    ) {
        // All values arrive as strings from JavaScript; they are passed on unchanged.
        uiExecutor(
            WebViewClickAction(
                actionType,
                uri,
                this,
                isService,
                requestCode,
                extra
            )
        )
    }

    @JavascriptInterface
    fun isReady() {
        cpuExecutor(PlayableReadyAction(this))
    }
}
