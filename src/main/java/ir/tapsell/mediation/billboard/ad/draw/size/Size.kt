package ir.tapsell.mediation.billboard.ad.draw.size

import com.squareup.moshi.JsonClass

/**
 * Object that have sizes.
 * Both [portrait] and [landscape]
 * are not null but their inner values
 * can be null (eg. null [OrientationSize.padding])
 */
@JsonClass(generateAdapter = true)
open class Size(
	open val portrait: OrientationSize = OrientationSize(),
	open val landscape: OrientationSize = OrientationSize()
) {

	/**
	 * Size in one specific orientation.
	 */
	@JsonClass(generateAdapter = true)
	open class OrientationSize(
		val width: DimensionSize? = null,
		val height: DimensionSize? = null,
		val dimensionRatio: String? = null,
		val padding: Padding? = null
	)
}
