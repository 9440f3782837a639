package ir.dorravo.utils.common

import com.squareup.moshi.JsonQualifier

/**
 * Marks a time written as a number of milliseconds.
 */
@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class Millis
