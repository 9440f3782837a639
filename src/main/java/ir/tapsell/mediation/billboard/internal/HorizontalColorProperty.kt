/*
 * Exposes a linear drawable's primary colour as a bound mutable property named "color". Writing
 * casts the value to Int, stores it and invalidates the drawable so it redraws.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class HorizontalColorProperty(drawable: LinearProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        LinearProgressDrawable::class.java,
        "color",
        "getColor()I",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LinearProgressDrawable).primaryColor
    }

    override fun set(value: Any?) {
        (receiver as LinearProgressDrawable).apply {
            primaryColor = value as Int
            invalidateSelf()
        }
    }
}
