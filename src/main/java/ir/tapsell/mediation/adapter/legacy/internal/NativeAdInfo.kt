package ir.tapsell.mediation.adapter.legacy.internal

/**
 * Zone and ad id of a loaded native ad.
 */
internal data class NativeAdInfo(
    val zoneId: String, val adId: String
)
