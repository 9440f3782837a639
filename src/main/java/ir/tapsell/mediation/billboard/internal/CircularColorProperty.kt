/*
 * Exposes a circular drawable's primary colour as a bound mutable property named "color". Writing
 * casts the value to Int, stores it and invalidates the drawable so the new colour is redrawn.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CircularColorProperty(drawable: CircularProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        CircularProgressDrawable::class.java,
        "color",
        "getColor()I",
        0
    ) {
    override fun get(): Any? {
        return (receiver as CircularProgressDrawable).primaryColor
    }

    override fun set(value: Any?) {
        (receiver as CircularProgressDrawable).apply {
            primaryColor = value as Int
            invalidateSelf()
        }
    }
}
