package ir.dorravo.notification.action

import android.content.Context

/**
 * @param originalMessageId The id of the notification message the action came with.
 */
class ActionContext(val context: Context, val originalMessageId: String)
