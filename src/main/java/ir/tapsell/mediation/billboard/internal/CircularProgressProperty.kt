/*
 * Binds a circular drawable's progress as a property named "progress". Reading returns the
 * animator's current animated value, not the last target, and writing animates toward the given
 * Float instead of jumping to it.
 */
package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

class CircularProgressProperty(drawable: CircularProgressDrawable) :
    MutablePropertyReference0Impl(
        drawable,
        CircularProgressDrawable::class.java,
        "progress",
        "getProgress()F",
        0
    ) {
    override fun get(): Any? {
        return (receiver as CircularProgressDrawable).animator.animatedValue
    }

    override fun set(value: Any?) {
        (receiver as CircularProgressDrawable).apply {
            animator.animateTo(value as Float)
        }
    }
}
