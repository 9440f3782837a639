/*
 * Wraps a newly created linear progress drawable as a Scrollable style whose equality, hash code
 * and text form depend only on that drawable.
 */
package ir.tapsell.mediation.billboard.internal

class HorizontalProgressStyle : Scrollable {
    val drawable = LinearProgressDrawable()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalProgressStyle) return false

        if (drawable != other.drawable) return false

        return true
    }

    override fun hashCode(): Int {
        return drawable.hashCode()
    }

    override fun toString(): String {
        return "Horizontal(drawable=$drawable)"
    }


}
