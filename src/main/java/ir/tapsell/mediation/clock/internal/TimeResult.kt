package ir.tapsell.mediation.clock.internal

/**
 * A time read from the cached sample, with the sample's age.
 */
class TimeResult(
    val timeMs: Long,
    val cacheAgeMs: Long
)
