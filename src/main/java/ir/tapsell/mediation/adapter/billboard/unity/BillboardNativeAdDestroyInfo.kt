/*
 * Pairs a mediation ad id with an ad id for JSON transfer.
 */
package ir.tapsell.mediation.adapter.billboard.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BillboardNativeAdDestroyInfo(
    val mediationAdId: String,
    val adId: String,
)
