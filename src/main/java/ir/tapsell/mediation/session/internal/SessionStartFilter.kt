/*
 * Predicate that passes only false, the value that the pause handlers send.
 */
package ir.tapsell.mediation.session.internal

internal object SessionStartFilter : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return !value
    }
}
