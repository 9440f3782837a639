/*
 * Tells whether this is a development build, and here it always returns false.
 */
package ir.tapsell.mediation.core.internal

fun development() = false
