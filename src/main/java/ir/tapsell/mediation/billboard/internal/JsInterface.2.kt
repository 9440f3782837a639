package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface

import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class JsInterface(val onStartIntent: PlayableStartIntentAction,
                           val onClose: PlayableCloseAction,
                           val onPlayableReady: PlayableReadyReference) : Named {
    @JavascriptInterface
    fun startIntent(actionType: String, uri: String, isService: String, requestCode: String, data: String?) {
        uiExecutor(ClickAction(actionType, uri, this, isService, requestCode, data))
    }

    @JavascriptInterface
    fun close() {
        uiExecutor(CloseWebViewAction(this))
    }

    @JavascriptInterface
    fun isReady() {
        cpuExecutor(PlayableReadyAction(this))
    }

    override val name get() = "JSInterface"
}
