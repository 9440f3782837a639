/*
 * TapsellStorage keeps writes in memory and flushes them to the "tapsell_store" preferences after
 * a delay. CoreConfig merges updates into its map, notifies its listeners and persists the whole
 * map under "sdk-config" through that storage.
 */
package ir.tapsell.mediation.core

import android.content.Context
import ir.tapsell.mediation.Host
import ir.tapsell.mediation.core.internal.CoreConfig
import ir.tapsell.mediation.core.internal.TapsellStorage
import ir.tapsell.mediation.core.moshi.TapsellMoshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageTest {
    private val prefs get() = Host.context.getSharedPreferences("tapsell_store", Context.MODE_PRIVATE)
    private fun storage() = TapsellStorage(TapsellMoshi(), Host.context)

    @Test
    fun writesReachThePreferencesTogetherAfterTheDebounce() {
        val storage = storage()
        storage.put("a", "1")
        storage.put("b", 2)
        assertEquals("1", storage.getString("a", ""))
        // Right after the put, the value is readable from storage but has not reached the
        // preferences yet.
        assertFalse(prefs.contains("a"))
        Host.waitUntil("the write is flushed") { prefs.getString("a", null) == "1" && prefs.getInt("b", 0) == 2 }

        storage.remove("a")
        // A removal is visible through storage at once, even before it is flushed.
        assertEquals("", storage.getString("a", ""))
        Host.waitUntil("the removal is flushed") { !prefs.contains("a") }
    }

    @Test
    fun configUpdatesMergeNotifyAndPersist() {
        val config = CoreConfig(TapsellMoshi(), storage())
        config.updateConfig(mapOf("a" to "x", "n" to 5L))
        var updates = 0
        config.onConfigUpdate { updates++ }
        // Reset after registering, so that only the update below is counted.
        updates = 0
        config.updateConfig(mapOf("a" to "y"))

        assertEquals("y", config.getString("a", ""))
        // The value 5L is read back as an Int.
        assertEquals(5, config.getInteger("n", 0))
        // "y" is not a boolean, so the default true comes back.
        assertEquals(true, config.getBoolean("a", true))
        assertEquals(1, updates)
        Host.waitUntil("the config is flushed") { prefs.contains("sdk-config") }
        // A fresh CoreConfig on a fresh storage reads the persisted map, so it sees the merged
        // value.
        assertEquals("y", CoreConfig(TapsellMoshi(), storage()).getString("a", ""))
    }
}
