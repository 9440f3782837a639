/*
 * When run, forwards the failure's message to the listener's onAdFailed; FailedDispatcher
 * schedules it on cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class FailedNotifier(
    private val listener: AdapterAdStateListener,
    private val error: FailedAdInfo,
) : () -> Unit {
    override fun invoke() {
        listener.onAdFailed(error.message)
    }
}
