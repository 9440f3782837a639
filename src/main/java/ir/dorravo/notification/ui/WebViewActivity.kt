/*
 * Shows the page from the "webview_url" extra in a full-screen web view with JavaScript on. It
 * closes at once when the extra is missing.
 */
package ir.dorravo.notification.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the web page a WebViewAction names.
 */
class WebViewActivity : Activity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra("webview_url") ?: return finish()
        val webView = WebView(this)
        // A WebViewClient makes links load inside this view instead of being handed to another
        // app.
        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        setContentView(webView)
        webView.loadUrl(url)
    }
}
