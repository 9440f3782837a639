/*
 * Exposes a circular drawable's secondary colour under the property name "trackColor". Writing
 * casts the value to Int, stores it in secondaryColor and invalidates the drawable so the track
 * repaints.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CircularTrackColorProperty(drawable: CircularProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        CircularProgressDrawable::class.java,
        "trackColor",
        "getTrackColor()I",
        0
    ) {
    override fun get(): Any? {
        return (receiver as CircularProgressDrawable).secondaryColor
    }

    override fun set(value: Any?) {
        (receiver as CircularProgressDrawable).apply {
            secondaryColor = value as Int
            invalidateSelf()
        }
    }
}
