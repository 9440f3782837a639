package ir.tapsell.mediation.billboard.ad.draw.position

import androidx.constraintlayout.widget.ConstraintSet
import com.squareup.moshi.JsonClass

/**
 * Where an element sits on its page, per orientation. A side left null is not constrained; an
 * orientation with neither side of an axis set centres the element on that axis.
 */
@JsonClass(generateAdapter = true)
data class Position(
    val portrait: OrientationPosition = OrientationPosition(),
    val landscape: OrientationPosition = OrientationPosition(),
) {

    /**
     * The defaults constrain no side, which by the class rule centres the element on both axes.
     */
    @JsonClass(generateAdapter = true)
    data class OrientationPosition(
        val start: SidePosition? = null,
        val end: SidePosition? = null,
        val top: SidePosition? = null,
        val bottom: SidePosition? = null,
    )

    /**
     * Ties one side of the element to [elementSide] of the element tagged [elementTag] ("PAGE" is
     * the page itself), [margin] dp apart.
     */
    @JsonClass(generateAdapter = true)
    data class SidePosition(
        val elementTag: String,
        val elementSide: ElementSide,
        val margin: Int,
    )

    /**
     * [ref] is the ConstraintSet side the element is tied to.
     */
    enum class ElementSide(val ref: Int) {
        /**
         * START and END map to LEFT and RIGHT, not START and END, so right-to-left layouts do not
         * mirror them.
         */
        START(ConstraintSet.LEFT),
        END(ConstraintSet.RIGHT),
        TOP(ConstraintSet.TOP),
        BOTTOM(ConstraintSet.BOTTOM)
    }
}
