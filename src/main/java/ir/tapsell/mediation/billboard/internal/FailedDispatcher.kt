/*
 * Receives a FailedAdInfo and hands a FailedNotifier to cpuExecutor, which later passes the
 * failure message to the listener.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class FailedDispatcher(
    private val listener: AdapterAdStateListener,
) : (FailedAdInfo) -> Unit {
    override fun invoke(error: FailedAdInfo) {
        cpuExecutor(FailedNotifier(listener, error))
    }
}
