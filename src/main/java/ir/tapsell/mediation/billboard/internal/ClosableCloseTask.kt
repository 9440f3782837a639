/*
 * When invoked, hands an AdCloseAction for the closable listener to cpuExecutor rather than
 * running a close callback in place.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClosableCloseTask(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
) : () -> Unit {
    override fun invoke() {
        cpuExecutor(AdCloseAction(listener))
    }
}
