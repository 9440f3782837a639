/*
 * Drives one notification through each interaction, a click on its body, a button click and a
 * dismissal. It checks that the app's listener hears each one and that the server gets one status
 * report per message plus one report per interaction. The three messages share the same two
 * buttons, the first with an id and the second without. Each interaction is fired through the
 * notification's own content, action or delete intent, so the SDK handles it through the same path
 * a device would use.
 */
package ir.dorravo

import android.content.Intent
import ir.dorravo.analytics.MetrixAnalytics
import ir.dorravo.notification.MetrixNotification
import ir.dorravo.notification.push.MetrixNotificationListener
import ir.dorravo.notification.push.NotificationButtonData
import ir.dorravo.notification.push.NotificationData
import ir.tapsell.mediation.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class NotificationStatsTest {
    @Test
    fun interactionsReachTheAppsListenerAndTheServer() {
        Dorravo.start()
        // The callbacks may run on another thread while the test polls, hence a thread-safe list.
        val heard = CopyOnWriteArrayList<String>()
        // The listener is registered before any interaction, so no callback is missed.
        MetrixNotification.setNotificationListener(object : MetrixNotificationListener {
            override fun onNotificationClick(notificationData: NotificationData) {
                heard += "click ${notificationData.messageId} ${notificationData.title}"
            }
            override fun onNotificationButtonClick(buttonData: NotificationButtonData, notificationData: NotificationData) {
                heard += "button ${buttonData.id} ${buttonData.text} ${notificationData.messageId}"
            }
            override fun onNotificationDismiss(notificationData: NotificationData) {
                heard += "dismiss ${notificationData.messageId}"
            }
        })
        val buttons = """[{"btn_id":"yes","btn_content":"Yes"},{"btn_content":"Later"}]"""
        listOf("a", "b", "c").forEach { Dorravo.push("""{"message_id":"$it","title":"Hi $it","buttons":$buttons}""") }
        // tap fires a's content intent, the same as touching its body.
        Dorravo.tap(Dorravo.published("a").contentIntent)
        // actions[0] is the first button, the one with btn_id yes, so the listener gets yes and
        // Yes.
        Dorravo.tap(Dorravo.published("b").actions[0].actionIntent)
        // The delete intent is a PendingIntent; its saved Intent is broadcast directly, as the
        // system would do on a swipe-away.
        Host.context.sendBroadcast(shadowOf(Dorravo.published("c").deleteIntent).savedIntent)
        Host.waitUntil("the listener heard all three") { heard.size == 3 }
        // Compared as sets, since the three callbacks need not arrive in order.
        assertEquals(setOf("click a Hi a", "button yes Yes b", "dismiss c"), heard.toSet())

        MetrixAnalytics.User.setFcmToken("token-1")
        // The expected 6 reports are a status report for each of a, b and c plus one clicked, one
        // buttonClicked and one dismissed.
        Host.waitUntil("the reports reached the server") { Dorravo.sentReports().size == 6 }
        val reports = Dorravo.sentReports()
        listOf("a", "b", "c").forEach {
            assertEquals("1", reports.getValue("NotificationStatusReport" to it).getString("status"))
        }
        assertEquals("yes", reports.getValue("buttonClicked" to "b").getString("buttonId"))
        // A click's responseTime is a non-negative number; for the dismissal, only the field's
        // presence is checked.
        assertTrue(reports.getValue("clicked" to "a").getString("responseTime").toLong() >= 0)
        assertTrue(reports.getValue("dismissed" to "c").has("responseTime"))
    }
}
