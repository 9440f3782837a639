/*
 * Collects the context, optional container, JavaScript bridge and ready/error callbacks that
 * WebViewPresenter copies once when it is built. The start visibility is fixed at GONE.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import android.widget.FrameLayout

internal class WebViewBuilder(val context: Context) {
    var container: FrameLayout? = null
    val state: Visibility2 = Visibility2.GONE
    var jsApi: Named? = null
    var onReady : ((NonInteractiveWebView) -> Unit)? = null
    var onError : ((Throwable) -> Unit)? = null
}
