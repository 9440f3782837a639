/*
 * Exposes a circular drawable's fillArc flag as a bound mutable property named "fill". Writing
 * requires a Boolean, stores it and invalidates the drawable so the arc redraws filled or
 * unfilled.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CircularFillProperty(drawable: CircularProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        CircularProgressDrawable::class.java,
        "fill",
        "getFill()Z",
        0
    ) {
    override fun get(): Any? {
        return (receiver as CircularProgressDrawable).fillArc
    }

    override fun set(value: Any?) {
        (receiver as CircularProgressDrawable).apply {
            fillArc = value as Boolean

            invalidateSelf()
        }
    }
}
