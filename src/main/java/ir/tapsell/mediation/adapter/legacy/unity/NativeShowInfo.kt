/*
 * Moshi-serializable pairing of a native ad request id with the legacy native banner content shown
 * for it.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.LegacyNativeBannerContent

@JsonClass(generateAdapter = true)
internal data class NativeShowInfo(
    val requestId: String,
    val content: LegacyNativeBannerContent
)
