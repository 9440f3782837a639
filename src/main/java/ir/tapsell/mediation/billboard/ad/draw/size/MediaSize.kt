/*
 * Describes how media is sized in portrait and landscape, passing both to Size and adding a resize
 * mode to each orientation's shared fields.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.internal.ViewSizing

@JsonClass(generateAdapter = true)
data class MediaSize(
    override val portrait: MediaOrientationSize,
    override val landscape: MediaOrientationSize,
) : Size(portrait, landscape) {
    /**
     * resizeMode defaults to FIT whenever it is omitted.
     */
    @JsonClass(generateAdapter = true)
    class MediaOrientationSize(
        width: DimensionSize? = null,
        height: DimensionSize? = null,
        dimensionRatio: String? = null,
        padding: Padding? = null,
        val resizeMode: ViewSizing = ViewSizing.FIT
    ) : OrientationSize(width, height, dimensionRatio, padding)
}
