/*
 * Models three kinds of placeholder (a named icon, a circular one and dots), each with an optional
 * color, background color and size. Being sealed, they can be matched exhaustively, and Moshi
 * generates one JSON adapter for each.
 */
package ir.tapsell.mediation.billboard.ad.draw

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ir.tapsell.mediation.billboard.ad.Color
import ir.tapsell.mediation.billboard.ad.draw.size.DimensionSize

sealed interface Placeholder {
  /**
   * The generated adapters write this property under the key size, matching this name.
   */
  @Json(name = "size")
  val size: DimensionSize?

  @JsonClass(generateAdapter = true)
  data class Icon(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    override val size: DimensionSize? = null,
    val name: String,
  ) : Placeholder

  @JsonClass(generateAdapter = true)
  data class Circular(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    override val size: DimensionSize? = null,
  ) : Placeholder

  @JsonClass(generateAdapter = true)
  data class Dots(
    val color: Color.Jsonized?,
    val backgroundColor: Color.Jsonized? = null,
    override val size: DimensionSize? = null,
  ) : Placeholder
}
