/*
 * Filters invocations by key: action runs for an equal string, and any other string is ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedInvoker(
    private val key: String,
    private val action: () -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == key)
            action()
    }
}
