/*
 * Gives the current time from two sources: an NTP sample cached in storage, and a trusted-time
 * client. getCurrentNtpTimeMs reads the cached sample and drops it if the device clock has moved.
 * When there is no sample, or the sample is old, it schedules a background SyncTask, limited by
 * minSyncIntervalMs. It then returns the time projected from the sample, or null. Every call into
 * the sync service throws IllegalStateException once its status is STOPPED.
 */
package ir.tapsell.mediation.clock

import android.os.SystemClock

import ir.tapsell.mediation.clock.internal.ClockEngine
import ir.tapsell.mediation.clock.internal.ClockSample
import ir.tapsell.mediation.clock.internal.ClockServiceFactory
import ir.tapsell.mediation.clock.internal.ClockServiceHolder
import ir.tapsell.mediation.clock.internal.SyncState
import ir.tapsell.mediation.clock.internal.SyncTask
import ir.tapsell.mediation.clock.internal.SystemClockSource
import ir.tapsell.mediation.clock.internal.TimeResult
import ir.tapsell.mediation.core.internal.ioExecutor
import ir.tapsell.mediation.di.annotations.Inject
import ir.tapsell.mediation.di.javax.inject.Singleton
import kotlin.math.abs

@Singleton
class TapsellClock @Inject constructor(
    tapsellClockProvider: ClockEngine,
    private val trustedClock: SystemClockSource,
) {


    /**
     * The holder is built once, on first use, under a lock, so concurrent first calls share a
     * single sync service.
     */
    private val clockService: Lazy<ClockServiceHolder> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ClockServiceFactory(tapsellClockProvider))

    fun getCurrentNtpTimeMs(): Long? {
        val syncService = clockService.value.syncService
        if (syncService.syncStatus.get() == SyncState.STOPPED) {
            throw IllegalStateException("Service already shutdown")
        }
        val responseCache = syncService.responseCache
        val cachedTime =
            responseCache.syncResponseCache.tapsellStorage.getLong("clock_cached_current_time", 0L)
        val cachedElapsed =
            responseCache.syncResponseCache.tapsellStorage.getLong("clock_cached_elapsed_time", 0L)
        val cachedOffset =
            responseCache.syncResponseCache.tapsellStorage.getLong("clock_cached_offset", 0L)
        var sample: ClockSample? = if (cachedElapsed == 0L) {
            null
        } else {
            // A stored elapsed time of 0 counts as no sample. delayMillis holds elapsedRealtime at
            // sync time, and timestampMillis holds the device wall time at sync time.
            ClockSample(cachedOffset, cachedElapsed, cachedTime, null)
        }
        // Discard the cached sample when it no longer matches the device clock
        if (syncService.syncStatus.get() == SyncState.IDLE && sample != null &&
            abs(sample.timestampMillis - sample.delayMillis - (System.currentTimeMillis() - SystemClock.elapsedRealtime())) >= 1000L
        ) {
            // timestampMillis - delayMillis is the wall-clock boot time at sync. If the user has
            // since moved the clock forward by 5 s, today's boot time differs by 5000 ms, which is
            // at least 1000, so the sample is removed. This runs under the same lock that
            // ClockResponseCache.save uses.
            synchronized(responseCache) {
                val storage = responseCache.syncResponseCache.tapsellStorage
                storage.remove("clock_cached_current_time")
                storage.remove("clock_cached_elapsed_time")
                storage.remove("clock_cached_offset")
                sample = null
            }
        }
        val result: TimeResult?
        if (sample == null) {
            // No sync starts while one is already SYNCING, or before minSyncIntervalMs of elapsed
            // time has passed since the last attempt. This branch returns null even when it starts
            // a sync, so a later call gets the time.
            if (SystemClock.elapsedRealtime() - syncService.lastSyncAttemptMs.get() >= syncService.minSyncIntervalMs) {
                if (syncService.syncStatus.get() == SyncState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                if (syncService.syncStatus.get() != SyncState.SYNCING) {
                    ioExecutor(SyncTask(syncService))
                }
            }
            result = null
        } else {
            // cacheAgeMs is the elapsed time since the sample was taken. For a sample taken at
            // elapsed 5,000 and read at 8,000, it is 3,000.
            val cacheAgeMs = SystemClock.elapsedRealtime() - sample.delayMillis
            if (cacheAgeMs >= syncService.maxCacheAgeMs &&
                SystemClock.elapsedRealtime() - syncService.lastSyncAttemptMs.get() >= syncService.minSyncIntervalMs
            ) {
                if (syncService.syncStatus.get() == SyncState.STOPPED) {
                    throw IllegalStateException("Service already shutdown")
                }
                if (syncService.syncStatus.get() != SyncState.SYNCING) {
                    ioExecutor(SyncTask(syncService))
                }
            }
            // The old sample is still used after a refresh is scheduled. With a timestamp of
            // 1,000,000, an offset of 200 and an age of 3,000, the result is 1,003,200.
            val cachedTimeMs = sample.timestampMillis + sample.offsetMillis
            val currentTimeMs = SystemClock.elapsedRealtime() - sample.delayMillis + cachedTimeMs
            result = TimeResult(currentTimeMs, cacheAgeMs)
        }
        return result?.timeMs
    }

    fun getCurrentTrustedTimeMs(): Long? {
        // Returns null when no trusted-time client is available.
        return trustedClock.trustedTimeClient?.computeCurrentUnixEpochMillis()
    }

    /**
     * Starts a background sync unless one is already running, then starts the trusted clock. It
     * throws if the service is STOPPED.
     */
    fun initialize() {
        val syncService = clockService.value.syncService
        if (syncService.syncStatus.get() == SyncState.STOPPED) {
            throw IllegalStateException("Service already shutdown")
        }
        if (syncService.syncStatus.get() != SyncState.SYNCING) {
            ioExecutor(SyncTask(syncService))
        }
        trustedClock.start()
    }
}
