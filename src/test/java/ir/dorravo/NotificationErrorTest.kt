/*
 * Checks that a notification is still published when its image or icon URL cannot be fetched, and
 * that a message with no title or content is refused. It does this by reading the report the
 * server receives for each message. Before start, the icon step's attempt limit is written to the
 * SDK's preferences, while the image step has no stored limit. The push token is set only after
 * both failing notifications are published, and the test then waits for all three reports.
 */
package ir.dorravo

import android.content.Context
import ir.dorravo.analytics.MetrixAnalytics
import ir.tapsell.mediation.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A failing build step is tried as often as its limit allows, then the notification is published
 * without it; the report tells the failures, the steps left out and the validation errors.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationErrorTest {
    @Test
    fun failingStepsAreTriedUpToTheirLimitThenLeftOut() {
        // commit() writes synchronously, so the icon limit of 2 is already stored when
        // Dorravo.start runs.
        Host.context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE).edit()
            .putInt("notif_build_step_max_attempts_icon", 2).commit()
        // A short delay between build attempts keeps the repeated failures from slowing the test.
        Dorravo.start(mapOf("notificationBuildRetryDelay" to 20))
        // No file is registered under this path, so fetching it fails and the image and icon steps
        // throw.
        val missing = Host.backend.baseUrl + "missing.png"
        Dorravo.push("""{"message_id":"image","title":"Hi","image":"$missing"}""")
        Dorravo.push("""{"message_id":"icon","title":"Hi","icon":"$missing"}""")
        // This message has only a summary and no published() wait follows it; its report carries a
        // validation error instead of a skipped step.
        Dorravo.push("""{"message_id":"empty","summary":"no title or content"}""")
        // Both failing notifications are posted before the token is set, so every attempt has been
        // made by the time reports go out.
        Dorravo.published("image")
        Dorravo.published("icon")

        MetrixAnalytics.User.setFcmToken("token-1")
        Host.waitUntil("the reports reached the server") { Dorravo.sentReports().size == 3 }
        // Report keys are pairs whose second element is the message id, so mapKeys leaves one
        // entry per message.
        val reports = Dorravo.sentReports().mapKeys { it.key.second }
        // With no stored limit, the image step failed 5 times and was left out; its
        // validationErrors value is the text null.
        assertEquals(listOf("1", "{IMAGE=5}", "[IMAGE]", "null"), reports.getValue("image").let {
            listOf(it["status"], it["exceptions"], it["skippedSteps"], it["validationErrors"])
        })
        // The icon step stops at its stored limit of 2 failures and is left out as well.
        assertEquals(listOf("{ICON=2}", "[ICON]"), reports.getValue("icon").let { listOf(it["exceptions"], it["skippedSteps"]) })
        assertEquals(listOf("2", "{EMPTY_CONTENT=1}"), reports.getValue("empty").let { listOf(it["status"], it["validationErrors"]) })
    }
}
