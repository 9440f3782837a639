/*
 * When invoked, schedules a RewardedTask on cpuExecutor, so the onRewarded call also goes through
 * that executor.
 */
package ir.tapsell.mediation.billboard.internal

import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.core.internal.cpuExecutor

internal class RewardedDispatchTask(private val rewarded: AdapterAdStateListener.Rewarded) :
    () -> Unit {
    override fun invoke() {
        cpuExecutor(RewardedTask(rewarded))
    }
}
