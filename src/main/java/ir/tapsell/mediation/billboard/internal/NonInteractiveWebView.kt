/*
 * A full-size WebView that runs JavaScript but swallows user input, with callJs for invoking a
 * named page function with string arguments.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout

internal class NonInteractiveWebView(context: Context) : WebView(context) {
    init {
        layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        settings.javaScriptEnabled = true

        webChromeClient = WebConsoleClient(this)

        // Each new view clears the shared WebView cache, disk files included, before loading
        // anything.
        clearCache(true)

        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW

        disableInteraction()
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = false
    }

    fun disableInteraction() {
        isClickable = false
        isEnabled = false
        isLongClickable = false

        setOnLongClickListener(::consumeLongClick)

        setOnClickListener(::ignoreClick)

        // Returning true consumes every touch, so the WebView's own touch handling never runs.
        // performClick only reaches ignoreClick.
        setOnTouchListener { _, _ ->
            performClick()
            return@setOnTouchListener true
        }
    }

    /**
     * For example, callJs("show", "a`b") evaluates show(`a\`b`); and a call with no params
     * evaluates show();.
     */
    fun callJs(name: String, vararg params: String) {
        val formattedParams = params.joinToString(
            separator = ",",
            prefix = "$name(",
            postfix = ");",
            transform = QuoteArgument
        )

        // The null callback discards whatever the script returns.
        evaluateJavascript(formattedParams, null)
    }

    private companion object {
        fun consumeLongClick(view: View) = true
        fun ignoreClick(view: View) { /*no-op*/ }
    }
}
