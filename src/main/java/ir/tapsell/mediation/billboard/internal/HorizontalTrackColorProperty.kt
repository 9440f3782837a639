/*
 * Exposes a linear drawable's track colour as the "trackColor" property. Writing casts the value
 * to Int, stores it and invalidates the drawable so the track repaints in the new colour.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class HorizontalTrackColorProperty(drawable: LinearProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        LinearProgressDrawable::class.java,
        "trackColor",
        "getTrackColor()I",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LinearProgressDrawable).trackColor
    }

    override fun set(value: Any?) {
        (receiver as LinearProgressDrawable).apply {
            trackColor = value as Int
            invalidateSelf()
        }
    }
}
