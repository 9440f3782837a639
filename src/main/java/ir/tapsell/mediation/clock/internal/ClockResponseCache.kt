/*
 * Stores a clock sample under the three keys that TapsellClock reads back and clears. The writes
 * are synchronized on this cache, the same lock TapsellClock holds when it removes those keys, so
 * a save and a removal never interleave.
 */
package ir.tapsell.mediation.clock.internal

class ClockResponseCache(
    val syncResponseCache: SyncResponseStore,
    val deviceClock: DeviceClock
) {
    fun save(response: ClockSample) {
        synchronized(this) {
            syncResponseCache.tapsellStorage.putLong(
                "clock_cached_current_time",
                response.timestampMillis
            )
            syncResponseCache.tapsellStorage.putLong(
                "clock_cached_elapsed_time",
                response.delayMillis
            )
            syncResponseCache.tapsellStorage.putLong(
                "clock_cached_offset",
                response.offsetMillis
            )
        }
    }
}
