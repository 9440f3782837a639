/*
 * Opens an activity of this app, named by class in "action_data", in a new task, and passes
 * "activity_extra" under EXTRA when the payload has one.
 */
package ir.dorravo.notification.actions

import android.content.Intent
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.dorravo.notification.action.Action
import ir.dorravo.notification.action.ActionContext
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Opens one of the app's own activities, handing it the extra from the payload.
 */
@JsonClass(generateAdapter = true)
class UserActivityAction(
    @Json(name = "activity_extra")
    val activityExtra: String? = null,
    @Json(name = "action_data")
    val activityClassName: String,
) : Action {

    override fun execute(actionContext: ActionContext) {
        Tlog.info(Tag("Notification"), Tag("Notification Action"), "Executing User Activity Action")
        // setClassName with the context fixes the package to this app's own, so only the app's
        // activities can be named.
        val intent = Intent().setClassName(actionContext.context, activityClassName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activityExtra?.let { intent.putExtra(EXTRA, it) }
        actionContext.context.startActivity(intent)
    }

    companion object {
        /**
         * The opened activity reads the extra under this key, which matches the payload's field
         * name.
         */
        const val EXTRA = "activity_extra"
    }
}
