/*
 * Calls the ElementRelativeCallback when a received state equals the expected one, matching case
 * exactly; any other state does nothing.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.billboard.ad.draw.timing.ElementRelativeCallback

internal class TimingStringMatchAction(
    private val expected: String,
    private val action: ElementRelativeCallback
) : (String) -> Unit {
    override fun invoke(state: String) {
        if (state == expected) action()
    }
}
