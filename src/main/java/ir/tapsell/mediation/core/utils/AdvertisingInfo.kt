/*
 * Pairs an advertising id with its limit-ad-tracking flag, each nullable.
 */
package ir.tapsell.mediation.core.utils

data class AdvertisingInfo(
    val id: String?,
    val isLimitAdTrackingEnabled: Boolean?
)
