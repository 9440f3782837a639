/*
 * Wraps a newly created circular progress drawable as a Scrollable style. Equality, hash code and
 * text form all come from that drawable alone, so two styles match only when their drawables
 * compare equal.
 */
package ir.tapsell.mediation.billboard.internal

internal class CircularProgressStyle : Scrollable {
    val drawable = CircularProgressDrawable()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CircularProgressStyle) return false

        if (drawable != other.drawable) return false

        return true
    }

    override fun hashCode(): Int {
        return drawable.hashCode()
    }

    override fun toString(): String {
        return "Circular(drawable=$drawable)"
    }


}
