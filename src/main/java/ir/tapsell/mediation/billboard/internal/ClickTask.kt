/*
 * When run, calls onAdClicked on the listener; ClickDispatcher queues it on cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ClickTask(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() {
        listener.onAdClicked()
    }
}
