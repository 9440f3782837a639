/*
 * Compares two arrays element by element with Arrays.equals, matching the shape of
 * CachedProperty's comparator.
 */
package ir.tapsell.mediation.core.utils

import java.util.Arrays

internal object ArrayEqualsComparator : (Any?, Any?) -> Boolean {
    override fun invoke(a: Any?, b: Any?): Boolean {
        return Arrays.equals(a as Array<*>?, b as Array<*>)
    }
}
