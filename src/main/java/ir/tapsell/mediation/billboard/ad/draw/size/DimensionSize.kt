/*
 * Models one dimension either as an exact integer amount or as a fractional percentage, both read
 * from an "amount" JSON key.
 */
package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

interface DimensionSize {
    @JsonClass(generateAdapter = true)
    data class Exact(@Json(name = "amount") val value: Int) : DimensionSize

    @JsonClass(generateAdapter = true)
    data class Percentage(@Json(name = "amount") val value: Float) : DimensionSize
}
