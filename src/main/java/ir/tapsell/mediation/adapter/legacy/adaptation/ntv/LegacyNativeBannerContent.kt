/*
 * Holds the text fields and image URLs of a native banner ad. Every field is nullable, and Moshi
 * reads and writes it as JSON.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.ntv

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LegacyNativeBannerContent(
    val adId: String?,
    val title: String?,
    val description: String?,
    val iconUrl: String?,
    val callToActionText: String?,
    val portraitImageUrl: String?,
    val landscapeImageUrl: String?,
)
