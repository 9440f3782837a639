package ir.tapsell.mediation.clock.internal

/**
 * Holds the storage the clock keeps its synced sample in; the sync service is built from it on
 * first use.
 */
class ClockEngine(
    val clockStorage: SyncResponseStore
)
