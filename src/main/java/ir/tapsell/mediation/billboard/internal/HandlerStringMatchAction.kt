/*
 * Runs the FailureCallbackDispatch only when the incoming state exactly equals the expected
 * string.
 */
package ir.tapsell.mediation.billboard.internal

internal class HandlerStringMatchAction(
    private val expected: String,
    private val action: FailureCallbackDispatch
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == expected) action()
    }
}
