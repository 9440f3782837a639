/*
 * A Moshi-serialized pair of flags: visible in portrait, visible in landscape.
 */
package ir.tapsell.mediation.billboard.ad.draw.visibility

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class Visibility(
    val portrait: Boolean,
    val landscape: Boolean,
)
