/*
 * Stores three entries in the pending-messages preferences: two readable messages with different
 * send priorities, and one whose JSON is cut off. It then starts the SDK and expects exactly m1
 * and m2 to reach the server, m1 with its slug intact, and every stored entry to be gone
 * afterwards.
 */
package ir.dorravo

import android.content.Context
import ir.tapsell.mediation.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Messages left unsent by the last run are sent with the most urgent priority among them; one
 * that can't be read is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class MessageRestoreTest {
    @Test
    fun messagesLeftByTheLastRunAreSent() {
        val pending = Host.context.getSharedPreferences("dorravo_pending_messages", Context.MODE_PRIVATE)
        // m3's JSON stops partway through a string, so it cannot be parsed. commit writes
        // synchronously, so all three entries are stored before the SDK starts.
        pending.edit()
            .putString("m1", """{"message":{"type":"event","slug":"restored","attributes":{},"id":"m1","time":1700000000000},"sendPriority":"WHENEVER"}""")
            .putString("m2", """{"message":{"type":"revenue","customName":"order","revenue":5.0,"currency":"USD","id":"m2","time":1700000000000},"sendPriority":"IMMEDIATE"}""")
            .putString("m3", """{"message":{"type":"event","slug":"""")
            .commit()
        Dorravo.start()
        // The wait is for exactly two messages, so the unreadable m3 must not have been sent.
        Host.waitUntil("the restored messages reached the server") { Dorravo.sentMessages().size == 2 }
        assertEquals(listOf("m1", "m2"), Dorravo.sentMessages().map { it.getString("id") }.sorted())
        assertEquals("restored", Dorravo.sentMessages().first { it.getString("id") == "m1" }.getString("slug"))
        // All three entries are removed from the store, including the one that was dropped.
        Host.waitUntil("no message is left to restore") { pending.all.isEmpty() }
    }
}
