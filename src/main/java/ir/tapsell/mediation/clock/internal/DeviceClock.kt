package ir.tapsell.mediation.clock.internal

import android.os.SystemClock

/**
 * The device's two clocks: the wall clock, which the user or network may change, and the time
 * since boot, which only moves forward.
 */
class DeviceClock {
    fun currentTimeMillis(): Long = System.currentTimeMillis()

    /**
     * Use this for durations; it keeps counting through deep sleep.
     */
    fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
}
