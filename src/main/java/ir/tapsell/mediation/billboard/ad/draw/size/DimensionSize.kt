package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * Each variant holds a single amount field, whose JSON type is either integer or float.
 */
sealed interface DimensionSize {
    @JsonClass(generateAdapter = true)
    data class Exact(val amount: Int) : DimensionSize

    @JsonClass(generateAdapter = true)
    data class Percentage(val amount: Float) : DimensionSize
}
