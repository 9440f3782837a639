/*
 * Wraps a no-argument function as an array-taking function and ignores the array.
 */
package ir.tapsell.mediation.core.utils

internal class ArgIgnoringAdapter(
    private val function: () -> Any?
) : (Array<out Any?>) -> Any? {
    override fun invoke(p1: Array<out Any?>): Any? {
        return function()
    }
}
