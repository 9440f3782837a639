/*
 * Compares two values with Kotlin ==, which handles nulls before calling equals.
 */
package ir.tapsell.mediation.core.utils

internal object EqualsComparator : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?): Boolean {
        return a == b
    }
}
