package ir.tapsell.mediation.clock.internal

import ir.tapsell.mediation.core.internal.TapsellStorage

/**
 * Storage class to save cache of ntp request response
 * @param tapsellStorage storage the cached values are kept in.
 */
class SyncResponseStore(
    val tapsellStorage: TapsellStorage
)
