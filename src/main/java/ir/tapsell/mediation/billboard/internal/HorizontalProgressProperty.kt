package ir.tapsell.mediation.billboard.internal

import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * Property reference over LinearProgressDrawable.progress, so the value can be driven by property-based
 * animation code.
 */
internal class HorizontalProgressProperty(receiver: LinearProgressDrawable) :
    MutablePropertyReference0Impl(
        receiver, LinearProgressDrawable::class.java, "progress", "getProgress()F", 0
    ) {

    override fun get(): Any = (receiver as LinearProgressDrawable).animator.animatedValue

    /**
     * Writes the progress and then pushes the stored value to the drawable's animator; any Number
     * is accepted and narrowed to Float.
     */
    override fun set(value: Any?) {
        (receiver as LinearProgressDrawable).animator.animateTo((value as Number).toFloat())
    }

}
