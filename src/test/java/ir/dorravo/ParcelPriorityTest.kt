/*
 * Sends messages of four kinds and reads how they are grouped into parcels at the backend's
 * /parcels endpoint. Each step leaves a known number of parcels, so each later assertion picks the
 * parcel it expects by position.
 */
package ir.dorravo

import ir.dorravo.analytics.MetrixAnalytics
import ir.tapsell.mediation.Host
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Messages wait or go by priority: an event waits for the next parcel, the push token goes at
 * once, custom ids after a quiet period, and attributes every third.
 */
@RunWith(RobolectricTestRunner::class)
class ParcelPriorityTest {
    /**
     * Gives one list per parcel received, naming each message by its event field or, when
     * optString finds none and returns empty, by its type.
     */
    private fun parcels() = Host.backend.received("/parcels").map { parcel ->
        JSONObject(parcel.body).getJSONArray("messages").let { list ->
            (0 until list.length()).map { list.getJSONObject(it).let { m -> m.optString("event").ifEmpty { m.getString("type") } } }
        }
    }

    /**
     * Lets 1.5 seconds of real time pass; the condition sleeps once and then holds.
     */
    private fun idle() = Host.waitUntil("a second passed") { Thread.sleep(1500); true }

    @Test
    fun messagesAreSentByPriority() {
        // A send is due after 3 messages, or once the debounce time has passed with no new
        // message.
        Dorravo.start(mapOf("messageCountToTriggerRequest" to 3, "newMessageDebounceTimeToTriggerRequest" to 1000))
        MetrixAnalytics.newEvent("opened")
        idle()
        // The event alone starts no parcel.
        assertEquals(0, parcels().size)
        MetrixAnalytics.User.setFcmToken("token-1")
        Host.waitUntil("the token went at once, with the event") { parcels().size == 1 }
        // The token went out at once and took the waiting event with it; sorted because the order
        // within the parcel is not fixed.
        assertEquals(listOf("event", "userAttributes"), parcels()[0].sorted())

        listOf("a", "b", "c").forEach {
            MetrixAnalytics.User.setUserCustomId(it)
            // Each 400 gap is shorter than the 1000 debounce, so the quiet period restarts and
            // nothing goes before the last id.
            Thread.sleep(400)
        }
        assertEquals(1, parcels().size)
        Host.waitUntil("the custom ids went together after the quiet period") { parcels().size == 2 }
        assertEquals(listOf("identify", "identify", "identify"), parcels()[1])

        MetrixAnalytics.User.setCity("Tabriz")
        MetrixAnalytics.User.setCountry("Iran")
        idle()
        // City and country make two attribute messages, one short of the count of 3.
        assertEquals(2, parcels().size)
        MetrixAnalytics.User.setRegion("East")
        // The third attribute reaches the count and all three go in one parcel.
        Host.waitUntil("the third attribute took all three") { parcels().size == 3 }
        assertEquals(3, parcels()[2].size)
    }
}
