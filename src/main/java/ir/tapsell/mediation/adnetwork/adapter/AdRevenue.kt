package ir.tapsell.mediation.adnetwork.adapter

import com.squareup.moshi.JsonClass

/**
 * Revenue a network reports for a shown ad.
 */
@JsonClass(generateAdapter = true)
data class AdRevenue(
    val amount: Double,
    val precisionType: RevenuePrecisionType = RevenuePrecisionType.UNKNOWN,
    val currencyCode: String
)
