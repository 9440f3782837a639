/*
 * Holds the NTP hosts, the intervals and the shared sync state that TapsellClock reads. syncStatus
 * starts IDLE and lastSyncAttemptMs starts at 0. The first rate-limit check therefore passes only
 * once elapsedRealtime reaches minSyncIntervalMs.
 */
package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.clock.internal.ntp.SntpClient
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class NtpSyncService(
    val sntpClient: SntpClient,
    deviceClock: DeviceClock,
    val responseCache: ClockResponseCache,
    private val config: ClockDiagnostics?,
    val ntpHosts: List<String>,
    val retryIntervalMs: Long,
    val minSyncIntervalMs: Long,
    val maxCacheAgeMs: Long,
    private val maxOffsetMs: Long
) {
    val syncStatus = AtomicReference(SyncState.IDLE)
    val lastSyncAttemptMs = AtomicLong(0)
}
