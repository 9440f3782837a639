package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference over ProgressDrawable.progress, so the value can be driven by property-based
 * animation code.
 */
internal class HorizontalProgressProperty(receiver: ProgressDrawable) :
    MutablePropertyReference0Impl(
        receiver, ProgressDrawable::class.java, "progress", "getProgress()F", 0
    ) {

    override fun get(): Any = (receiver as ProgressDrawable).progress

    /**
     * Writes the progress and then pushes the stored value to the drawable's animator; any Number
     * is accepted and narrowed to Float.
     */
    override fun set(value: Any) {
        (receiver as ProgressDrawable).progress = (value as Number).toFloat()
        (receiver as ProgressDrawable).animator.update((receiver as ProgressDrawable).progress)
    }

}
