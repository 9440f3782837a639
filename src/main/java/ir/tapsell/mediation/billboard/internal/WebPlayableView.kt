/*
 * Billboard element that shows a playable inside a webview placed in a FrameLayout. When it
 * appears, it wires a WebViewBuilder to a JsInterface and to error and ready handlers, then wraps
 * the builder in a WebViewPresenter. That presenter is kept as jsController and loads the URL.
 * Pause and resume send Controller commands through the event relay, and release terminates the
 * presenter and drops it.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet

import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.utils.common.rx.justDo

internal class WebPlayableView(params: ElementParams, val loadUrl: String) : WebViewElement(params) {
    /**
     * Set only in appearWith and cleared in release; while it is null, the pause, resume and start
     * actions do nothing.
     */
    var jsController: WebViewPresenter? = null

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
    }

    override fun createView(context: Context): View = FrameLayout(context)

    override fun onPause() {
        EventRelay.relay.justDo { PauseControllerAction(this)() }
    }

    override fun onResume() {
        EventRelay.relay.justDo { ResumeControllerAction(this)() }
    }

    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        // createView returns a FrameLayout, so a failed cast means no view exists yet, and the
        // element reports a show failure instead of loading.
        val container = view as? FrameLayout
        if (container != null) {
            val webView = WebViewBuilder(context)
            val jsApi = JsInterface(
                    PlayableStartIntentAction(this, context),
                    PlayableCloseAction(this),
                    PlayableReadyReference())
            webView.jsApi = jsApi
            webView.container = container
            webView.onError = LoadFailureHandler(this)
            webView.onReady = WebPlayableViewLoadedAction(this, onAppeared, container)

            WebViewPresenter(webView).also { jsController = it }.load(loadUrl)
        } else {
            onShowFailure(TapsellException("View not created on `Appear` call."))
        }
    }

    override fun release() {
        jsController?.terminate()
        jsController = null
    }

    override fun onDisappear() {
    }
}
