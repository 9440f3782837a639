/*
 * Calls the CancelTaskAction only when the received state equals the expected string; all other
 * states are ignored.
 */
package ir.tapsell.mediation.billboard.internal

internal class LocationStringMatchAction(
    private val expected: String,
    private val action: CancelTaskAction
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == expected) action()
    }
}
