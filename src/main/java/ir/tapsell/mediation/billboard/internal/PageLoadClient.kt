/*
 * Turns WebView load callbacks into one outcome per page: once a main frame error has been
 * reported, the onPageFinished that follows it no longer reports success, so a failed page does
 * not also hear success.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import ir.tapsell.mediation.core.internal.TapsellException

/**
 * Reports a finished page load as success and a failed main frame load as failure.
 */
internal class PageLoadClient(
    private val webView: NonInteractiveWebView,
    private val onError: (Throwable) -> Unit,
    private val onSuccess: (NonInteractiveWebView) -> Unit
) : WebViewClient() {

    /**
     * Never reset, so after one main frame failure this client reports no success for any later
     * page it finishes.
     */
    private var mainFrameFailed = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (!mainFrameFailed) {
            onSuccess(webView)
        }
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Failures of images, scripts and other subresources are ignored; only the main document's
        // failure counts.
        if (request?.isForMainFrame == true) {
            mainFrameFailed = true
            onError(TapsellException("Webview page load failure: ${error?.description}"))
        }
    }
}
