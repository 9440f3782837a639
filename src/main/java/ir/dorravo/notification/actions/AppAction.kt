package ir.dorravo.notification.actions

import android.content.Intent
import ir.dorravo.notification.action.Action
import ir.dorravo.notification.action.ActionContext
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog

/**
 * Opens the app as its launcher icon does; the action of a notification or button that names
 * none.
 */
class AppAction : Action {

    override fun execute(actionContext: ActionContext) {
        Tlog.info(Tag("Notification"), Tag("Notification Action"), "Executing App Action")
        val context = actionContext.context
        // An app with no launcher activity has no launch intent, and then nothing opens.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // NEW_TASK lets the activity start from a context that is not an activity.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(it)
        }
    }

    companion object {
        fun create(): Action = AppAction()
    }
}
