/*
 * Passes its input through unchanged, so as a predicate it keeps only true values.
 */
package ir.tapsell.mediation.session.internal

object SessionStopFilter : (Boolean) -> Boolean {
    override fun invoke(value: Boolean): Boolean {
        return value
    }
}
