/*
 * A web-based ad element whose view is a FrameLayout hosting a web view presenter. appearWith
 * wires a JavaScript interface and load callbacks to the element, then loads the URL. loadContent
 * is sent later, once the page reports it has loaded. release ends the presenter, and the pause,
 * resume, disappear and constraint hooks do nothing.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException

internal class WebAdView(
    params: ElementParams,
    private val loadUrl: String,
    internal val loadContent: String
) : WebViewElement(params) {

    internal var controller: WebViewPresenter? = null

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        (view as? FrameLayout)?.let { layout ->
            controller = WebViewPresenter(
                builder = WebViewBuilder(context).apply {
                    // A click from the page becomes performClick on this element, a close
                    // dismisses its page, and a load error becomes a show failure.
                    jsApi = JsInterface(onStartIntent = WebViewStartIntentAction(
                        this@WebAdView,
                        context
                    ), onClose = CloseAdAction(this@WebAdView)
                    )
                    container = layout
                    onError = JsLoadFailureAction(this@WebAdView)
                    onReady = WebAdViewLoadedAction(
                        this@WebAdView,
                        onAppeared,
                        layout
                    )
                }
            )
            controller!!.load(loadUrl)
        } ?: run {
            // This runs when createView has not produced a FrameLayout.
            onShowFailure(TapsellException("View not created on `Appear` call."))
        }
    }

    /**
     * Clearing controller makes any later loaded callback skip its script calls.
     */
    override fun release() {
        controller?.terminate()
        controller = null
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {
        /* do nothing*/
    }

    override fun onPause() { /* no-op */
    }

    override fun onResume() { /* no-op */
    }

    override fun onDisappear() { /* no-op */
    }
}
