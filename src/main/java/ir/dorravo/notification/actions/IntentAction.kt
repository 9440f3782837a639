package ir.dorravo.notification.actions

import android.content.Intent
import android.net.Uri
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.action.Action
import ir.dorravo.notification.action.ActionContext
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Starts an activity for an intent built from the payload. When the market package or one of
 * the resolvers is installed and can handle the intent, the first such is asked to; otherwise
 * the system picks.
 */
@JsonClass(generateAdapter = true)
open class IntentAction(
    @Json(name = "uri")
    val uri: String? = null,
    @Json(name = "action")
    val action: String? = null,
    @Json(name = "category")
    val category: List<String>? = null,
    @Json(name = "market_package_name")
    val marketPackageName: String? = null,
    @Json(name = "resolvers")
    val resolvers: List<String>? = null,
) : Action {

    override fun execute(actionContext: ActionContext) {
        Tlog.info(Tag("Notification"), Tag("Notification Action"), "Executing Intent Action")
        // When the payload names no action, the intent views the uri.
        launch(actionContext, uri, action ?: Intent.ACTION_VIEW)
    }

    fun launch(actionContext: ActionContext, data: String?, action: String) {
        val context = actionContext.context
        val intent = Intent(action)
        data?.let { intent.data = Uri.parse(it) }
        category?.forEach { intent.addCategory(it) }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val packageManager = context.packageManager
        (listOfNotNull(marketPackageName) + resolvers.orEmpty()).firstOrNull {
            // A copy is probed, so the intent keeps no package when none of them resolves.
            Intent(intent).setPackage(it).resolveActivity(packageManager) != null
        }?.let { intent.setPackage(it) }
        // Throws ActivityNotFoundException when nothing can handle the intent.
        context.startActivity(intent)
    }
}
