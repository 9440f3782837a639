package ir.dorravo.notification.messages.downstream

import ir.dorravo.notification.inapp.InAppMessageRedisplayStats
import ir.dorravo.notification.inapp.InAppMessageContent
import ir.tapsell.mediation.core.utils.common.Time
import java.util.ArrayList

/**
 * An in-app message as its payload describes it. The display times are kept while the app runs
 * and are never written.
 */
class InAppMessage(
    val messageId: String,
    val campaignId: String,
    val content: InAppMessageContent,
    val delayUntil: String? = null,
    val delay: Time? = null,
    val tag: String? = null,
    val isPreview: Boolean = false,
    val allowDuplicates: Boolean = false,
    val redisplayStats: InAppMessageRedisplayStats = InAppMessageRedisplayStats(),
    val isTriggerChanged: Boolean = false,
    val isDisplayedInSession: Boolean = false,
    val isFinished: Boolean = false,
    val displayTimes: ArrayList<Time> = ArrayList(),
)
