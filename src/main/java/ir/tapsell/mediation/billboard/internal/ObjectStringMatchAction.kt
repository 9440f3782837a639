/*
 * Calls the StopTaskAction only for states equal to the expected string.
 */
package ir.tapsell.mediation.billboard.internal

internal class ObjectStringMatchAction(
    private val expected: String,
    private val action: StopTaskAction
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == expected) action()
    }
}
