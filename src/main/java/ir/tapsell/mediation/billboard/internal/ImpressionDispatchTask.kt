/*
 * Once invoked, queues an ImpressionTask on cpuExecutor; ListenerNotifier passes it to a
 * LifecycleState's wait.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ImpressionDispatchTask(private val listener: AdapterAdStateListener) : () -> Unit {
    override fun invoke() {
        cpuExecutor(ImpressionTask(listener))
    }
}
