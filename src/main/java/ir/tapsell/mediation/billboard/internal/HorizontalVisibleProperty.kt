/*
 * Binds a linear drawable's running flag as the "visible" property. Writing sets running
 * immediately and animates the fade toward the same Boolean, while reading reports running rather
 * than the fade's progress.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class HorizontalVisibleProperty(drawable: LinearProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        LinearProgressDrawable::class.java,
        "visible",
        "getVisible()Z",
        0
    ) {
    override fun get(): Any? {
        return (receiver as LinearProgressDrawable).running
    }

    override fun set(value: Any?) {
        (receiver as LinearProgressDrawable).apply {
            running = value as Boolean
            fadeAnimator.animateTo(value)
        }
    }
}
