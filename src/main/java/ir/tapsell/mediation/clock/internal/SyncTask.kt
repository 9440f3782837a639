package ir.tapsell.mediation.clock.internal

import android.os.SystemClock
import ir.tapsell.mediation.core.internal.log.Tlog
import java.io.IOException

/**
 * One sync: asks the servers in order until one answers, and caches that answer. Only one sync
 * runs at a time, and none once the service is stopped.
 */
internal class SyncTask(
    private val syncService: NtpSyncService
) : () -> Unit {
    override fun invoke() {
        // A sync already running makes this call return without touching any state.
        if (!syncService.syncStatus.compareAndSet(SyncState.IDLE, SyncState.SYNCING)) return
        // Read by TapsellClock against the time since boot to rate limit the next sync.
        syncService.lastSyncAttemptMs.set(SystemClock.elapsedRealtime())
        try {
            // When every host fails, nothing is saved and the previously cached sample stays in
            // use.
            for (host in syncService.ntpHosts) {
                try {
                    val sample = syncService.sntpClient.requestTime(host, syncService.retryIntervalMs)
                    syncService.responseCache.save(sample)
                    Tlog.trace(ClockLogTag.tag, "NTP time synced", "Host" to host, "Offset" to sample.offsetMillis)
                    return
                } catch (e: IOException) {
                    Tlog.debug(ClockLogTag.tag, "NTP request failed", "Host" to host, "Error" to e.toString())
                }
            }
        } finally {
            // Resets only from SYNCING, so a state that a stop set in the meantime is kept.
            syncService.syncStatus.compareAndSet(SyncState.SYNCING, SyncState.IDLE)
        }
    }
}
