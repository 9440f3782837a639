/*
 * Starts the SDK, registers user id, session id and session number listeners, then makes six
 * analytics calls and waits for Host.backend to receive at least six messages under /parcels. The
 * messages are grouped by their event field, or by their type when that field is missing, and each
 * kind is checked. Finally the last parcel's customUserId and userId are compared with the value
 * that was set and the value reported to the listener.
 */
package ir.dorravo

import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.analytics.SessionIdListener
import ir.dorravo.analytics.SessionNumberListener
import ir.dorravo.analytics.UserIdListener
import ir.dorravo.analytics.messaging.MessageChannel
import ir.tapsell.mediation.Host
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.app.Activity

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun callsBecomeMessagesThatReachTheServerInAParcel() {
        Dorravo.start()
        var userId: String? = null
        var session: Pair<String, Int>? = null
        MetrixAnalytics.setUserIdListener(object : UserIdListener {
            override fun onUserIdReceived(userId_: String) { userId = userId_ }
        })
        MetrixAnalytics.setSessionIdListener(object : SessionIdListener {
            // Session id and session number arrive through separate listeners, so each one keeps
            // the other half of the pair. For example, number 1 arriving after id "s" gives ("s",
            // 1).
            override fun onSessionIdChanged(sessionId: String) { session = sessionId to (session?.second ?: 0) }
        })
        MetrixAnalytics.setSessionNumberListener(object : SessionNumberListener {
            override fun onSessionNumberChanged(sessionNumber: Int) { session = (session?.first ?: "") to sessionNumber }
        })
        Robolectric.buildActivity(Activity::class.java).setup()

        MetrixAnalytics.newEvent("purchase", mapOf("item" to "book"))
        MetrixAnalytics.newRevenueByName("order", 12000.0)
        MetrixAnalytics.User.setCity("Tabriz")
        MetrixAnalytics.User.channelDisabled(MessageChannel.SMS)
        MetrixAnalytics.User.setUserCustomId("customer-7")
        MetrixAnalytics.User.setFcmToken("token-1")
        // The six calls are expected to produce one event, one revenue, one identify and three
        // userAttributes messages, which are the counts asserted below.
        Host.waitUntil("the messages reached the server") { Dorravo.sentMessages().size >= 6 }

        // optString returns an empty string when the field is absent, so such messages are keyed
        // by their type instead.
        val byType = Dorravo.sentMessages().groupBy { it.optString("event").ifEmpty { it.getString("type") } }
        assertEquals("purchase", byType.getValue("event").single().getString("slug"))
        assertEquals("book", byType.getValue("event").single().getJSONObject("attributes").getString("item"))
        assertEquals(12000.0, byType.getValue("revenue").single().getDouble("revenue"), 0.0)
        // The revenue was given without a currency, so it is expected to go out as IRR.
        assertEquals("IRR", byType.getValue("revenue").single().getString("currency"))
        assertEquals("customer-7", byType.getValue("identify").single().getString("identity"))
        assertEquals(3, byType.getValue("userAttributes").size)
        // The last parcel received must already carry the custom user id set above.
        val parcel = JSONObject(Host.backend.received("/parcels").last().body)
        assertEquals("customer-7", parcel.getString("customUserId"))
        // The listeners may be called after the messages are sent, so they get their own wait. It
        // waits for session number 1 and a non-empty session id.
        Host.waitUntil("the listeners were called") { userId != null && session?.second == 1 && session?.first?.isNotEmpty() == true }
        // The userId in the parcel must be the same one handed to the listener.
        assertEquals(userId, parcel.getString("userId"))
    }
}
