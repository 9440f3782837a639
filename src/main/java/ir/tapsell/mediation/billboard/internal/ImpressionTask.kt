/*
 * Reports an impression by calling onAdImpression on the listener; ImpressionDispatchTask runs it
 * through cpuExecutor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class ImpressionTask(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() {
        listener.onAdImpression()
    }
}
