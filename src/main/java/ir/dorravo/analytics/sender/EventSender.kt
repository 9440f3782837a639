/*
 * Turns revenue and custom-event calls into Revenue and Action messages and queues them on the
 * MessageCourier with WHENEVER priority. It does this only when the config reports that analytics
 * is enabled; otherwise both methods do nothing. Before queuing, each message is logged with its
 * identifying data.
 */
package ir.dorravo.analytics.sender

import ir.dorravo.analytics.messaging.Action
import ir.dorravo.analytics.messaging.Revenue
import ir.dorravo.analytics.messaging.RevenueCurrency
import ir.dorravo.analytics.isAnalyticsEnabled
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.log.Tag
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.dorravo.internal.messaging.SendPriority
import ir.dorravo.internal.messaging.message.MessageCourier

class EventSender(val courier: MessageCourier, val config: CoreConfig) {

    fun sendRevenue(slug: String? = null, customName: String? = null, revenue: Double, currency: RevenueCurrency) {
        // When analytics is disabled, the revenue is neither logged nor queued, and no error is
        // raised.
        if (config.isAnalyticsEnabled()) {
            Tlog.info
                .message("New revenue received")
                .withTag(Tag("Action"))
                .withData("Slug", slug)
                .withData("CustomName", customName)
                .withData("Revenue", revenue)
                .forceLogCatLogDataInclusion()
                .log()
            courier.newMessage(Revenue(slug, customName, revenue, currency), SendPriority.WHENEVER)
        }
    }

    fun sendEvent(slug: String? = null, customName: String? = null, attributes: Map<String, Any?>? = null) {
        if (config.isAnalyticsEnabled()) {
            Tlog.info
                .message("New custom event received")
                .withTag(Tag("Action"))
                .withData("Slug", slug)
                .withData("CustomName", customName)
                .withData("Attributes", attributes)
                .forceLogCatLogDataInclusion()
                .log()
            // A null attributes map becomes an empty map, so Action always receives a non-null
            // map.
            courier.newMessage(Action(slug, customName, attributes ?: emptyMap()), SendPriority.WHENEVER)
        }
    }
}
