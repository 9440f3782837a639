/*
 * Opens WebViewActivity for the url when isValidWebUrl accepts it, passing the url and the
 * original message id as extras. If the url is rejected, it does nothing beyond logging.
 */
package ir.dorravo.notification.actions

import android.content.Intent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.dorravo.notification.action.Action
import ir.dorravo.notification.action.ActionContext
import ir.dorravo.notification.ui.WebViewActivity
import ir.dorravo.notification.utils.isValidWebUrl

@JsonClass(generateAdapter = true)
internal class WebViewAction(
    @Json(name = "url")
    val url: String? = null
) : Action {

    override fun execute(actionContext: ActionContext) {
        Tlog.info(Tag("Notification"), Tag("Notification Action"), "Executing WebView Action")
        if (isValidWebUrl(url)) {
            val intent = Intent(actionContext.context, WebViewActivity::class.java)
            // NEW_TASK is needed to start an activity from a context that isn't an Activity.
            // NO_HISTORY keeps the screen out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.putExtra("webview_url", url)
            intent.putExtra("original_msg_id", actionContext.originalMessageId)
            intent.action = "ir.dorravo.SHOW_WEBVIEW"
            actionContext.context.startActivity(intent)
        }
    }
}
