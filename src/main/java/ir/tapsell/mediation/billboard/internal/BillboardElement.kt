/*
 * Shows a Billboard ad in a web view hosted inside a plain FrameLayout. On creation the element
 * subscribes to a shared relay registry, so a relay event for its adId sends "toggleMuteState" to
 * the page. appearWith builds the web view with JS callbacks for clicks and failures, then loads
 * loadUrl. When the page is ready it sends "load" with loadContent, reports that the ad appeared
 * and starts the animations. Pause, resume and release all go through the same presenter, which is
 * null before appearWith runs and after release.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.billboard.ad.draw.animation.runAnimations

internal class BillboardElement(
    params: ElementParams,
    loadUrl: String,
    loadContent: String
) : WebViewElement(params) {
    init {
        // The relay registry is created lazily and shared; reusing the holder's AdStateNotifier
        // keeps all elements on one relay set.
        if (billboardComponent.adRelayRegistry == null) {
            if (LayoutProviderHolder.instance == null) {
                LayoutProviderHolder.instance = AdStateNotifier()
            }
            billboardComponent.adRelayRegistry = AdRelayRegistry(LayoutProviderHolder.instance)
        }
        // The callback reads webController only when it fires, so it does nothing until appearWith
        // has created the presenter.
        billboardComponent.adRelayRegistry?.subscribe(adId) {
            webController?.execute("toggleMuteState")
        }
    }

    private var webController: WebViewPresenter? = null

    private val loadUrl: String
    private val loadContent: String

    override fun createView(context: Context): View {
        return FrameLayout(context)
    }

    override fun applyConstraints(context: Context, constraintSet: ConstraintSet) {}

    override fun onPause() {
        webController?.execute("pause")
    }

    override fun onResume() {
        webController?.execute("resume")
    }

    override fun appearWith(context: Context, onAppeared: AppearedCallback) {
        val frameLayout = view as? FrameLayout
        // If the view is missing or is not a FrameLayout, this is reported as a show failure
        // instead of throwing.
        if (frameLayout == null) {
            onShowFailure(TapsellException("View not created on `Appear` call."))
            return
        }
        val builder = WebViewBuilder(context)
        builder.jsApi = BillboardJsInterface(onClick = { performClick(context) }) {
            onShowFailure(
                TapsellException("Webview ad show failure: $it")
            )
        }
        builder.container = frameLayout
        builder.onError = {
            onShowFailure(TapsellException("Javascript load failure", it))
        }
        // The content is sent only after the page reports it is ready, and the appeared callback
        // and animations wait for that same point.
        builder.onReady = {
            Tlog.debug(
                LogTags.billboardTag,
                LogTags.webviewTag,
                "Webview loaded successfully",
                "Element" to tag
            )

            webController?.execute("load", loadContent)

            onAppeared()
            runAnimations(frameLayout, animation)
        }
        webController = WebViewPresenter(builder).also {
            it.load(loadUrl)
        }
    }

    override fun onDisappear() {}

    override fun release() {
        webController?.terminate()
        webController = null
    }

    init {
        this.loadUrl = loadUrl
        this.loadContent = loadContent
    }
}
