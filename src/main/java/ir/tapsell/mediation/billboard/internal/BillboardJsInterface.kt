/*
 * Bridges calls from the billboard webview's JavaScript into Kotlin. A click posts a
 * WebviewClickHandler to the UI executor, and so does a show failure with a
 * WebviewAdShowFailureHandler. A show success only logs, on the CPU executor.
 */
package ir.tapsell.mediation.billboard.internal

import android.webkit.JavascriptInterface
import com.squareup.moshi.JsonAdapter
import ir.tapsell.mediation.billboard.ad.element.OnClick
import ir.tapsell.mediation.core.internal.cpuExecutor
import ir.tapsell.mediation.core.internal.uiExecutor

internal class BillboardJsInterface(val onClick: (OnClick) -> Unit,
                                    val onFailure: (String) -> Unit) : Named {

    /**
     * The adapter is built on the first click. If the billboard component is missing, the
     * exception only surfaces then, inside that UI task.
     */
    val clickAdapter: Lazy<JsonAdapter<OnClick>> = lazy(OnClickAdapterProvider)

    @JavascriptInterface
    fun click(elementId: String, onClick: String) {
        uiExecutor(WebviewClickHandler(this, onClick, elementId))
    }

    override val name: String = "BillboardJSInterface"

    @JavascriptInterface
    fun onAdShowSuccess() {
        cpuExecutor(WebviewAdShownLogger)
    }

    @JavascriptInterface
    fun onAdShowFailure(message: String) {
        uiExecutor(WebviewAdShowFailureHandler(this, message))
    }

}
