/*
 * Runs action only when invoked with a string equal to key; any other string does nothing.
 */
package ir.tapsell.mediation.billboard.internal

internal class KeyMatchedCallback(
    private val key: String,
    private val action: () -> Unit
) : (String) -> Unit {
    override fun invoke(it: String) {
        if (it == key)
            action()
    }
}
