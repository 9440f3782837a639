package ir.tapsell.mediation.di.annotations

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.reflect.KClass

/**
 * Marks the annotated method as inherited from [from]. You have to
 * provide [methodName] if it is other than the annotated method itself
 *
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(AnnotationTarget.FUNCTION)
annotation class Inherited(
    val from: KClass<*>, val methodName: String = ""
)
