/*
 * Parses JSON objects into maps and invokes named JavaScript functions in a WebView, passing the
 * string argument inside a quoted literal.
 */
package ir.dorravo.analytics.webbridge

import android.webkit.WebView
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

object JsWebBridge {
    /**
     * The Moshi instance is built on first use and then shared by every parse.
     */
    private val moshi by lazy { Moshi.Builder().build() }

    /**
     * Parse JSON expecting a Map<String, Any> as its value.
     */
    @Throws(IOException::class)
    fun parseJsonMap(json: String): Map<String, Any?>? {
        val adapter = moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
        )
        // Malformed JSON throws IOException, and the JSON literal null returns null.
        return adapter.fromJson(json)
    }

    fun runCommand(view: WebView?, commandName: String, value: String) {
        if (view == null) return
        // A null view makes this a no-op; otherwise post queues the script to run on the view's UI
        // thread.
        view.post { evaluateScript(commandName, value, view) }
    }

    private fun evaluateScript(commandName: String, value: String, view: WebView) {
        // Escape the value so it stays inside the single-quoted JavaScript string literal
        val escapedValue = value
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\n", "\\n")
            .replace("\r", "\\r")
        view.loadUrl("javascript:$commandName('$escapedValue');")
    }
}
