/*
 * Turns a click callback into a ClickTask handed to cpuExecutor, instead of calling the listener
 * directly.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class ClickDispatcher(private val listener: AdapterAdStateListener) :
    (ClickedAdInfo) -> Unit {
    override fun invoke(clickedAd: ClickedAdInfo) {
        // The ClickedAdInfo is dropped; the listener only learns that a click happened.
        cpuExecutor(ClickTask(listener))
    }
}
