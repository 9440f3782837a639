/*
 * Opens a URL through the Intent path of IntentAction, preferring the inherited action and uri
 * fields when they are set.
 */
package ir.dorravo.notification.actions

import android.content.Intent

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.dorravo.notification.action.ActionContext

@JsonClass(generateAdapter = true)
internal class UrlAction(
    @Json(name = "url")
    val url: String?
) : IntentAction() {

    override fun execute(actionContext: ActionContext) {
        Tlog.info(Tag("Notification"), Tag("Notification Action"), "Executing Url Action")
        val actionString = action ?: Intent.ACTION_VIEW
        // A non-null inherited uri wins over url.
        val data = uri ?: url
        launch(actionContext, data, actionString)
    }
}
