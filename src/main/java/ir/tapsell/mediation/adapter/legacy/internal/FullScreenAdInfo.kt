/*
 * Pairs the zone id and the ad id needed to show a loaded ad.
 */
package ir.tapsell.mediation.adapter.legacy.internal

internal data class FullScreenAdInfo(
    val zoneId: String,
    val adId: String,
)
