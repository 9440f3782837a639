/*
 * Pushes one notification for each of four action types, taps each notification's content intent
 * through NotificationActionActivity, and records the activity each tap started. It then checks
 * that url opens ACTION_VIEW on its URL and webview opens WebViewActivity with webview_url. It
 * also checks that intent uses the given action and uri, and that user_activity starts the named
 * class with activity_extra.
 */
package ir.dorravo

import android.content.Intent
import ir.dorravo.notification.ui.WebViewActivity
import ir.tapsell.mediation.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationActionTest {
    @Test
    fun theActionThePayloadGivesRunsOnTap() {
        Dorravo.start()
        val actions = listOf(
            """{"action_type":"url","url":"https://example.com/offer"}""",
            """{"action_type":"webview","url":"https://example.com/page"}""",
            """{"action_type":"intent","action":"android.intent.action.DIAL","uri":"tel:123"}""",
            """{"action_type":"user_activity","action_data":"com.example.OfferActivity","activity_extra":"7"}""",
        )
        // Each push uses the message id m plus its index, so started[i] is the activity that
        // actions[i] produced.
        val started = actions.mapIndexed { index, action ->
            Dorravo.push("""{"message_id":"m$index","title":"Offer","action":$action}""")
            Dorravo.tap(Dorravo.published("m$index").contentIntent)
            // nextStartedActivity removes the intent it returns from the shadow's list, so each
            // tap reads only the activity it started.
            shadowOf(Host.context as android.app.Application).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_VIEW, "https://example.com/offer"), listOf(started[0].action, started[0].dataString))
        assertEquals(WebViewActivity::class.java.name, started[1].component?.className)
        assertEquals("https://example.com/page", started[1].getStringExtra("webview_url"))
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:123"), listOf(started[2].action, started[2].dataString))
        assertEquals("com.example.OfferActivity", started[3].component?.className)
        assertEquals("7", started[3].getStringExtra("activity_extra"))
    }
}
