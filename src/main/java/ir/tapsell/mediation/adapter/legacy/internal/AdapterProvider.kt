package ir.tapsell.mediation.adapter.legacy.internal

/**
 * Hands out the one [LegacyAdapter].
 */
interface AdapterProvider {
    /**
     * The return type is non-null, so a Kotlin implementation cannot hand back a missing adapter.
     */
    fun adapter(): LegacyAdapter
}
