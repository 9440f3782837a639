/*
 * Runs its callback only when the received state equals the expected string.
 */
package ir.tapsell.mediation.billboard.internal

internal class ExpectedStringCallback(
    private val expected: String,
    private val callback: () -> Unit
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == expected) callback()
    }
}
