/*
 * Binds a circular drawable's running flag as the "visible" property. Reading returns running,
 * while writing sets running at once and animates the fade toward the same Boolean, so the visual
 * change is gradual.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CircularVisibleProperty(drawable: CircularProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        CircularProgressDrawable::class.java,
        "visible",
        "getVisible()Z",
        0
    ) {
    override fun get(): Any? {
        return (receiver as CircularProgressDrawable).running
    }

    override fun set(value: Any?) {
        (receiver as CircularProgressDrawable).apply {
            running = value as Boolean

            fadeAnimator.animateTo(value)
        }
    }
}
