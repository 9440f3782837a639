/*
 * Loads a page into a NonInteractiveWebView on the UI executor and tracks it through IDLE, LOADED,
 * FAILED and TERMINATED. load wires PageLoadClient to the two private handlers, and whichever
 * fires first while still IDLE settles the state. On success the view is kept, added to the
 * container if one was given, and passed to onReady. On failure onError gets the cause. execute
 * works only once LOADED, and terminate drops every reference.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import ir.tapsell.mediation.billboard.utils.webview.IllegalWebviewStateException
import ir.tapsell.mediation.core.internal.uiExecutor

internal class WebViewPresenter(builder: WebViewBuilder) {
    private var webView: NonInteractiveWebView? = null

    private var context: Context? = builder.context
    private var jsBridge = builder.jsApi
    private var onReady = builder.onReady
    private var onError = builder.onError

    private var container: FrameLayout? = builder.container
    private val visibility = builder.state
    /**
     * Only IDLE accepts load and only LOADED accepts execute. Any other state reports an
     * IllegalWebviewStateException through onError.
     */
    private var state = LoadState.IDLE


    private val loadErrorHandler : (Throwable) -> Unit = { error ->
        if (state == LoadState.IDLE) {
            // Reached only from IDLE, so an error after success, or a second error, is dropped.
            state = LoadState.FAILED
            uiExecutor {
                webView?.visibility = View.GONE
                webView?.invalidate()
            }
            onError?.invoke(error)
        }
    }

    private val loadSuccessHandler : (NonInteractiveWebView) -> Unit = { webView ->
        if (state == LoadState.IDLE) {
            state = LoadState.LOADED
            // The view is kept only from here on, so execute and the container add below can reach
            // it.
            this.webView = webView
            // Show right away when a container was already given
            container.also {
                if (it != null) {
                    if (state != LoadState.LOADED) {
                        onError?.invoke(
                            IllegalWebviewStateException(
                                state.name,
                                "show"
                            )
                        )
                    } else {
                        // Makes the view visible before adding it, since it was created hidden.
                        uiExecutor {
                            this.webView?.visibility = android.view.View.VISIBLE
                            this.webView?.invalidate()
                            it.addView(this.webView)
                        }
                    }
                }
            }
            // onReady is called whether or not a container was given.
            onReady?.invoke(webView)
        }
    }

    fun load(url: String) {
        // A second load, or a load after failure or terminate, is rejected instead of creating
        // another view.
        if (state != LoadState.IDLE) {
            onError?.invoke(IllegalWebviewStateException(state.name, "load"))
            return
        }
        context?.let { context ->
            uiExecutor {
                // The view is created, configured and started inside the UI task, and the webView
                // field stays null until the page reports success.
                val inflatedWebView = NonInteractiveWebView(context)
                // The bridge object is exposed to page scripts under its own name.
                jsBridge?.let { bridge ->
                    inflatedWebView.addJavascriptInterface(bridge, bridge.name)
                }
                inflatedWebView.webViewClient = PageLoadClient(
                    inflatedWebView,
                    loadErrorHandler,
                    loadSuccessHandler
                )
                // The builder's state is GONE, so the page loads in a hidden view.
                inflatedWebView.visibility = visibility.toViewVisibility()
                inflatedWebView.loadUrl(url)
            }
        }
    }

    fun execute(name: String, vararg params: String) {
        // Calls made before loading finishes, or after a failure or terminate, are reported, not
        // queued.
        if (state != LoadState.LOADED) {
            onError?.invoke(IllegalWebviewStateException(state.name, "function execution"))
            return
        }
        webView?.callJs(name, *params)
    }

    fun terminate() {
        // With onError cleared, later load or execute calls fail their state checks without any
        // report.
        state = LoadState.TERMINATED
        context = null
        webView = null
        jsBridge = null
        onReady = null
        onError = null
        container = null
    }
}
